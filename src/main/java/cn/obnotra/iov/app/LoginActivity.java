/*
 * Drives one screen with two login modes, chosen by mLoginByPassword: SMS code, where the code
 * button sends a code to the typed account, and password, reached by the mode switch or by the "no
 * code" button that appears after a code is sent. The enter button calls the password or the code
 * login service according to the mode, while the register button calls the code registration
 * service. Code login and registration both end in onLoggedIn, which stores the Account, applies
 * the returned domain config, starts the profile fetch and opens MainActivity. Password login
 * opens MainActivity directly.
 */
package cn.obnotra.iov.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.data.content.Account;
import cn.obnotra.iov.app.home.MainActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.manager.DynamicDomainManager;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.GetMyInfoTaskCallback_V32;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.DynamicDomainGetTask;
import cn.obnotra.iov.app.webapi.task.LoginByValidationTask;
import cn.obnotra.iov.app.webapi.task.LoginTask;
import cn.obnotra.iov.app.webapi.task.RegisterByValidationTask;
import cn.obnotra.iov.app.webapi.task.SendValidationCodeTask;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.mitenix.kartor3.R;

/**
 * Log in by SMS code (the default) or by password, or register by SMS code. A success saves the
 * account and opens MainActivity; the server's refusal shows its message.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.root_layout)
    ViewGroup rootLayout;
    @BindView(R.id.logo)
    ImageView logoImv;
    @BindView(R.id.service_tel)
    TextView telTxv;
    @BindView(R.id.change_env)
    TextView envTxv;
    @BindView(R.id.login_account_edit)
    EditText mAccountEdit;
    @BindView(R.id.login_validation_btn)
    Button mVerificationCodeBtn;
    @BindView(R.id.login_verification_code)
    EditText mVerificationCodeEdit;
    @BindView(R.id.login_no_validation_btn)
    Button mNoVerificationCodeBtn;

    /**
     * False for SMS code login, true for password; login() reads it to pick the service, and the
     * mode switch flips it.
     */
    private boolean mLoginByPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Starts in code mode, which also keeps the no-code button hidden until a code has been
        // sent.
        setPasswordMode(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume rather than once in onCreate, so an environment picked in
        // EnvConfigActivity shows as soon as the user comes back.
        envTxv.setText(getString(R.string.login_env, SharedPreferencesUtils.getEnvConfig(this).name()));
    }

    private void setPasswordMode(boolean loginByPassword) {
        mLoginByPassword = loginByPassword;
        // Every switch clears the secret field, so text typed for one mode is not sent in the
        // other.
        mVerificationCodeEdit.setText("");
        mVerificationCodeEdit.setHint(loginByPassword ? R.string.login_password_hint : R.string.login_code_hint);
        // Password mode masks the text; code mode shows a numeric keypad.
        mVerificationCodeEdit.setInputType(loginByPassword
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_NUMBER);
        // There is no code to request in password mode.
        mVerificationCodeBtn.setVisibility(loginByPassword ? View.GONE : View.VISIBLE);
        // The switch names the other way in.
        ((TextView) findViewById(R.id.login_by_paw_btn)).setText(loginByPassword ? R.string.login_by_code : R.string.login_by_password);
        // Hidden in both modes; only a successful code send shows it again.
        mNoVerificationCodeBtn.setVisibility(View.GONE);
    }

    @OnClick(R.id.service_tel)
    void setDailBtn() {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telTxv.getText())));
    }

    @OnClick(R.id.change_env)
    void changeEnvClick() {
        startActivity(new Intent(this, EnvConfigActivity.class));
    }

    @OnClick(R.id.login_validation_btn)
    void setValidationBtn() {
        // The account is sent trimmed but otherwise unchecked; only the success reply is handled
        // here.
        UserWebService.getInstance().sendValidationCode(true, getAccount(),
                new MyAppServerTaskCallback<Void, SendValidationCodeTask.BodyJO, AppServerResJO>() {
                    @Override
                    public void onSuccess(Void queryParams, SendValidationCodeTask.BodyJO body, AppServerResJO resJO) {
                        ToastUtils.show(mActivity, getString(R.string.login_code_sent));
                        // The password fallback is offered only once a code has gone out.
                        mNoVerificationCodeBtn.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * "No code received": log in by password instead.
     */
    @OnClick(R.id.login_no_validation_btn)
    void setNoValidationBtn() {
        setPasswordMode(true);
    }

    @OnClick(R.id.login_kartor_agreement)
    void setAgreementBtn() {
        Intent intent = new Intent(this, CommonWebViewActivity.class);
        // The agreement page address is built through DynamicDomainManager from the agreement path
        // rather than used as a fixed URL.
        IntentExtra.setWebViewUrl(intent, DynamicDomainManager.getAppServerUrl(WebViewUrl.KARTOR_AGREEMENT));
        startActivity(intent);
    }

    @OnClick(R.id.login_by_paw_btn)
    void setLoginByPasswordBtn() {
        // Toggles between the two modes; setPasswordMode also relabels this button.
        setPasswordMode(!mLoginByPassword);
    }

    @OnClick(R.id.login_register_btn)
    void setRegBtn() {
        // Registration sends the secret field's text in either mode.
        UserWebService.getInstance().registerByValidation(true, getAccount(), getSecret(), null,
                new MyAppServerTaskCallback<Void, RegisterByValidationTask.ReqBodyJO, RegisterByValidationTask.ResJO>() {
                    @Override
                    public void onSuccess(Void queryParams, RegisterByValidationTask.ReqBodyJO body, RegisterByValidationTask.ResJO resJO) {
                        RegisterByValidationTask.ResJO.Result result = resJO.result;
                        // A successful registration logs the new user in by the same path as code
                        // login.
                        onLoggedIn(result.uid, result.sid, result.kartor, result.mobile, result.configresult);
                    }
                });
    }

    @OnClick(R.id.login_enter_btn)
    void login() {
        // The mode picks the service: password login only opens the home screen, while code login
        // hands the returned ids and domain config to onLoggedIn.
        if (mLoginByPassword) {
            UserWebService.getInstance().login(true, getAccount(), getSecret(),
                    new MyAppServerTaskCallback<Void, LoginTask.BodyJO, LoginTask.ResJO>() {
                        @Override
                        public void onSuccess(Void queryParams, LoginTask.BodyJO body, LoginTask.ResJO resJO) {
                            // LoginTask has saved the account already.
                            enterMain();
                        }
                    });
        } else {
            UserWebService.getInstance().loginByValidation(true, getAccount(), getSecret(),
                    new MyAppServerTaskCallback<Void, LoginByValidationTask.BodyJO, LoginByValidationTask.ResJO>() {
                        @Override
                        public void onSuccess(Void queryParams, LoginByValidationTask.BodyJO body, LoginByValidationTask.ResJO resJO) {
                            LoginByValidationTask.ResJO.Result result = resJO.result;
                            onLoggedIn(result.uid, result.sid, result.kartor, result.mobile, result.configresult);
                        }
                    });
        }
    }

    private String getAccount() {
        // Trimmed, so spaces around a pasted number are not sent.
        return mAccountEdit.getText().toString().trim();
    }

    /**
     * The code or the password, whichever the screen asks for.
     */
    private String getSecret() {
        return mVerificationCodeEdit.getText().toString().trim();
    }

    /**
     * What LoginTask does after a login: saves the account, applies the server's domain config
     * and fetches the profile; then opens the home screen.
     */
    private void onLoggedIn(String uid, String sid, String kartor, String mobile,
                            DynamicDomainGetTask.DynamicDomainConfigData configresult) {
        Account account = new Account();
        account.setUserId(uid);
        account.setSessionId(sid);
        account.setKartorNum(kartor);
        account.setMobileNum(mobile);
        // If storing the login fails, a client error is shown and the screen stays open, with no
        // domain config applied and no profile request.
        if (!AppHelper.getInstance().login(account)) {
            ToastUtils.showClientError(mActivity);
            return;
        }
        // The reply's domain config is applied only after the account has been stored.
        DynamicDomainManager.setUpConfigFromServer(getApplicationContext(), configresult);
        // The profile fetch is started but not awaited; the home screen opens right away.
        UserWebService.getInstance().getMyInfo_V32(true, new GetMyInfoTaskCallback_V32());
        enterMain();
    }

    private void enterMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the login screen, so Back from the home screen does not return to it.
        finish();
    }
}
