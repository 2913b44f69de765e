/*
 * Shows the privacy settings screen: a friend-verification switch, an entry to trace protection,
 * an invisibility entry for the user's cars and an optional link to a list of authorized apps.
 * onCreate inflates and binds the layout, then init fills the views from locally stored user and
 * car data, and onResume refreshes the trace password hint every time the screen comes back to the
 * front. Click handlers either open other screens or send a request through a web service and
 * update the screen in the callback, putting the switch back when the request does not succeed.
 */
package cn.obnotra.iov.app.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.config.ProductConfigs;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavCar;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.CarPromptUtils;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.QueryGesturePassTask;
import cn.obnotra.iov.app.webapi.task.SetFriendVerityAuthorizeTask;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.obnotra.iov.app.widget.FullHorizontalButton;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;

public class PrivacyActivity extends BaseActivity {
    /**
     * Used as the log tag when saving the user info fails.
     */
    private final String TAG = PrivacyActivity.class.getSimpleName();
    /**
     * Set by isInvisible, and only when the user has exactly one car.
     */
    private CarInfo mCarInfo;
    /**
     * Filled by init to decide whether the invisibility entry is shown; isInvisible reads a fresh
     * list instead.
     */
    private ArrayList<CarInfo> carList;

    @BindView(R.id.setting_privacy_layout)
    FullHorizontalButton mSettingPrivacy;
    @BindView(R.id.setting_invisibility_layout)
    FullHorizontalButton mSettingInvisibility;
    @BindView(R.id.privacy_friend_switch)
    CheckBox friendSwitchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindHeaderView and ButterKnife.bind, because both look up
        // views inside it.
        setContentView(R.layout.setting_privacy_act);
        bindHeaderView();
        ButterKnife.bind(this);

        setLeftTitle();
        setHeaderTitle(getString(R.string.private_title));

        setPageInfoStatic();

        // Runs after binding because it writes to the bound switch and the invisibility entry.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume rather than once in onCreate, so the hint reflects a password
        // set or cleared on another screen.
        showPasswordStatus();
    }

    void init() {
        // mBlockDialog is created here and later shown by trackProtect while its request runs.
        mBlockDialog = new BlockDialog(mActivity);

        // The authorized-app list entry is made visible only when the product config enables it;
        // otherwise it keeps the visibility set in the layout.
        if (ProductConfigs.getInstance().funcEnabledPrivacySDKAuthList()) {
            findViewById(R.id.auth_app_list).setVisibility(View.VISIBLE);
        }

        UserInfo self = getAppHelper().getUserInfoData().getMyInfo(getUserId_2());
        carList = getAppHelper().getCarData().getMyCarList(getUserId_2());
        // The invisibility entry shows for one or more cars and is hidden for none; an empty list
        // gives size 0, so the entry is gone.
        if (carList.size() >= 1) {
            ViewUtils.visible(mSettingInvisibility);
        } else {
            ViewUtils.gone(mSettingInvisibility);
        }

        // The switch starts from the stored user info, so it shows the last saved value rather
        // than one read from the server.
        friendSwitchButton.setChecked(self.needFriendValidate());
    }

    void showPasswordStatus() {
        // Picks the open or closed hint from whether a trace password is set for the current user;
        // the statistics event fires only in the open case.
        if (AppHelper.getInstance().getUserInfoData().getTracePassword(getUserId_2()).isPasswordSetted()) {
            KartorStatsCommonAgent.onEvent(mActivity, "180306");
            mSettingPrivacy.setHintText(getString(R.string.setting_pricacy_privacy_track_hint_open));
        } else {
            mSettingPrivacy.setHintText(getString(R.string.setting_pricacy_privacy_track_hint_close));
        }
    }

    @OnClick(R.id.auth_app_list)
    public void authList() {
        KartorStatsCommonAgent.onEvent(mActivity, "24100303");
        // Opens the SDK authorization list URL in the shared web view screen, with a header that
        // shows a close button and the page title.
        Intent intent = new Intent(this, CommonWebViewActivity.class);
        IntentExtra.setWebViewUrl(intent, WebViewUrl.getSdkAuthList());
        CommonWebViewActivity.CommonWebviewHeaderController controller = new CommonWebViewActivity.CommonWebviewHeaderController();

        controller.isNeedCloseBtn = true;
        controller.shouldDisplayTitle = true;
        IntentExtra.setHeaderController(intent, controller);
        startActivity(intent);
    }

    @OnClick(R.id.privacy_friend_switch)
    public void isCheckedFriend() {
        StatisticsUtils.onEvent(mActivity, "user_set_secret_friend");
        // A CheckBox toggles itself before its click listener runs, so isChecked already gives the
        // new state: switching on sends 1, switching off sends 0.
        int needFriendVerification = friendSwitchButton.isChecked() ? 1 : 0;
        UserWebService.getInstance().setFriendVerityAuthorize(
                true,
                needFriendVerification,
                new MyAppServerTaskCallback<SetFriendVerityAuthorizeTask.QueryParams,
                        SetFriendVerityAuthorizeTask.BodyJO, AppServerResJO>() {
                    @Override
                    public void onSuccess(SetFriendVerityAuthorizeTask.QueryParams requestRS, SetFriendVerityAuthorizeTask.BodyJO bodyJO, AppServerResJO resJO) {
                        // On success the returned body is written to the stored user info; a
                        // failed save is only logged, and the success toast still appears.
                        if (!AppHelper.getInstance().getUserInfoData().saveMyInfo(requestRS.userId,
                                bodyJO.toContentValues())) {
                            Log.e(TAG, "",
                                    new RuntimeException(":更新我的信息失败"));
                        }

                        ToastUtils.showSuccess(mActivity, getString(R.string.save_success));
                    }

                    @Override
                    public void onFailure(SetFriendVerityAuthorizeTask.QueryParams requestRS, SetFriendVerityAuthorizeTask.BodyJO bodyJO, AppServerResJO resJO) {
                        // After a failed request the switch goes back to the server's state.
                        friendSwitchButton.setChecked(needFriendVerification == 0);
                        // Shows the server's error code and message joined by a colon.
                        ToastUtils.showFailure(mActivity, resJO.getError() + ":" + resJO.getMsg());
                    }

                    @Override
                    public void onError(Throwable requestRS) {
                        // Same restore as in onFailure: if 1 was sent, 1 == 0 is false and the
                        // switch goes back to unchecked.
                        friendSwitchButton.setChecked(needFriendVerification == 0);
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Returns false once the activity is destroyed, telling the callback not
                        // to accept a response that would touch its views.
                        return !isDestroyedCompat();
                    }
                });
    }

    @OnClick(R.id.setting_privacy_layout)
    public void trackProtect() {
        KartorStatsCommonAgent.onEvent(mActivity, "24100301");
        // The blocking dialog stays up until one of the three callbacks dismisses it, and each of
        // them dismisses it before doing anything else.
        mBlockDialog.show();
        CarWebService.getInstance().queryGesturePassword(
                true,
                new MyAppServerGetTaskCallback<QueryGesturePassTask.QueryParams, QueryGesturePassTask.ResJO>() {
                    @Override
                    public void onSuccess(QueryGesturePassTask.QueryParams requestRS, Void aVoid,
                                          QueryGesturePassTask.ResJO responseJO) {
                        mBlockDialog.dismiss();
                        // A response without a result object is treated as a failure and its
                        // message is shown; otherwise the gesture password screen opens with the
                        // returned status.
                        if (responseJO.result != null) {
                            ActivityNavCar.getInstance().startGesturePwdActivity(mActivity,
                                    responseJO.result.status, mPageInfo);
                        } else {
                            ToastUtils.showFailure(PrivacyActivity.this, responseJO.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(QueryGesturePassTask.QueryParams requestRS, Void aVoid,
                                          QueryGesturePassTask.ResJO responseJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, responseJO);
                    }

                    @Override
                    public void onError(Throwable requestRS) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }
                });
    }

    @OnClick(R.id.setting_invisibility_layout)
    void isInvisible() {
        KartorStatsCommonAgent.onEvent(mActivity, "24100302");
        StatisticsUtils.onEvent(mActivity, "user_set_secret_gone");
        KartorStatsCommonAgent.onEvent(mActivity, "240106");

        // Reads the car list again at click time instead of using the list from init, so a car
        // added or removed since then is counted.
        ArrayList<CarInfo> carList = getAppHelper().getCarData().getMyCarList(getUserId_2());
        int size = carList.size();
        // A single car is handled here: an enterprise device gets an alert, a bound device opens
        // the invisibility time screen, and a car with no bound device gets the no-device dialog.
        if (size == 1) {
            mCarInfo = carList.get(0);
            if (mCarInfo.isCarDeviceTypeEnterprise()) {
                DialogUtils.showOkAlertDialog(mActivity, getString(R.string.car_bind_company_no_support));
            } else {
                if (mCarInfo.isCarDeviceBound()) {
                    ActivityNav.car().starInvisibilitySelectTimeActivity(mActivity, mCarInfo.carId, mPageInfo);
                } else {
                    CarPromptUtils.showNoCarDeviceDialog(mActivity, mCarInfo.carId);
                }
            }
        } else if (size > 1) {
            // With two or more cars the user picks a car first; with none nothing happens, and
            // init hides the entry when the list it read was empty.
            ActivityNav.car().startSelectCarActivity(mActivity, mPageInfo);
        }
    }

    @Override
    public String[] getStatsPageInfo() {
        // Supplies the statistics page id for this screen.
        return new String[]{
                "1910009"
        };
    }
}
