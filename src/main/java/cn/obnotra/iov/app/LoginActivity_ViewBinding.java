/*
 * Connects LoginActivity's layout views to its fields and click methods through ButterKnife, and
 * undoes it in unbind. The constructor looks up each required view in the source hierarchy, stores
 * it in the activity field, and for clickable views installs a debouncing listener that calls back
 * into the activity. The listener-bearing views are also kept in this object so that unbind can
 * detach every listener after clearing the activity's fields. Call unbind exactly once; a second
 * call throws.
 */
package cn.obnotra.iov.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null here marks the binding as already cleared.
     */
    private LoginActivity target;

    /**
     * Every view that gets a click listener is kept so unbind can remove it; the agreement,
     * password-login, register and enter views have no field on the activity, so these references
     * are the only way to reach them.
     */
    private View telView;
    private View envView;
    private View validationView;
    private View noValidationView;
    private View agreementView;
    private View loginByPawView;
    private View registerView;
    private View enterView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searches the whole window decor view, so the activity's content view must already be set
        // or the required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ViewGroup.class);
        target.logoImv = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoImv'", ImageView.class);
        // A view used both as a field and as a click target is looked up once as a plain View and
        // then cast; the description names both uses so a missing-view error reports both.
        View tel = Utils.findRequiredView(source, R.id.service_tel, "field 'telTxv' and method 'setDailBtn'");
        target.telTxv = Utils.castView(tel, R.id.service_tel, "field 'telTxv'", TextView.class);
        telView = tel;
        // Each anonymous listener captures the final target, which is why unbind must detach them;
        // otherwise the views would keep the activity reachable.
        tel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setDailBtn();
            }
        });
        View envTxv = Utils.findRequiredView(source, R.id.change_env, "field 'envTxv' and method 'changeEnvClick'");
        target.envTxv = Utils.castView(envTxv, R.id.change_env, "field 'envTxv'", TextView.class);
        envView = envTxv;
        envTxv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeEnvClick();
            }
        });
        target.mAccountEdit = Utils.findRequiredViewAsType(source, R.id.login_account_edit, "field 'mAccountEdit'", EditText.class);
        View validation = Utils.findRequiredView(source, R.id.login_validation_btn, "field 'mVerificationCodeBtn' and method 'setValidationBtn'");
        target.mVerificationCodeBtn = Utils.castView(validation, R.id.login_validation_btn, "field 'mVerificationCodeBtn'", Button.class);
        validationView = validation;
        validation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setValidationBtn();
            }
        });
        target.mVerificationCodeEdit = Utils.findRequiredViewAsType(source, R.id.login_verification_code, "field 'mVerificationCodeEdit'", EditText.class);
        View noValidation = Utils.findRequiredView(source, R.id.login_no_validation_btn, "field 'mNoVerificationCodeBtn' and method 'setNoValidationBtn'");
        target.mNoVerificationCodeBtn = Utils.castView(noValidation, R.id.login_no_validation_btn, "field 'mNoVerificationCodeBtn'", Button.class);
        noValidationView = noValidation;
        noValidation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setNoValidationBtn();
            }
        });
        // The views from here on bind only a click method, so they are never cast and no activity
        // field is set.
        agreementView = Utils.findRequiredView(source, R.id.login_kartor_agreement, "method 'setAgreementBtn'");
        agreementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setAgreementBtn();
            }
        });
        loginByPawView = Utils.findRequiredView(source, R.id.login_by_paw_btn, "method 'setLoginByPasswordBtn'");
        loginByPawView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setLoginByPasswordBtn();
            }
        });
        registerView = Utils.findRequiredView(source, R.id.login_register_btn, "method 'setRegBtn'");
        registerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setRegBtn();
            }
        });
        enterView = Utils.findRequiredView(source, R.id.login_enter_btn, "method 'login'");
        enterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.login();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local before nulling the field, so the clearing below still has
        // the activity while any later unbind sees null.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every activity field this binding set, so the activity does not hold views after
        // unbinding.
        target.rootLayout = null;
        target.logoImv = null;
        target.telTxv = null;
        target.envTxv = null;
        target.mAccountEdit = null;
        target.mVerificationCodeBtn = null;
        target.mVerificationCodeEdit = null;
        target.mNoVerificationCodeBtn = null;

        // Detaches each listener before dropping the view reference, which breaks the
        // view-to-listener-to-activity chain.
        telView.setOnClickListener(null);
        telView = null;
        envView.setOnClickListener(null);
        envView = null;
        validationView.setOnClickListener(null);
        validationView = null;
        noValidationView.setOnClickListener(null);
        noValidationView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
        loginByPawView.setOnClickListener(null);
        loginByPawView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        enterView.setOnClickListener(null);
        enterView = null;
    }
}
