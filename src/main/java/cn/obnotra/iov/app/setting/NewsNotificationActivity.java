/*
 * Shows the notification settings screen. On create it fills the do-not-disturb, sound and
 * vibration switches from the modes cached in shared preferences for the current user, and lists
 * the user's cars when there are any. On each resume the first switch and its hint are reset from
 * whether the system lets the app notify. Tapping a mode switch sends only that mode to the server
 * behind a blocking dialog; success caches all three switches' modes, while failure or error flips
 * the tapped switch back.
 */
package cn.obnotra.iov.app.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.SetDisturbModeTask;
import cn.obnotra.iov.app.widget.ListViewNoVScroll;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * New message notification settings: whether the system shows the app's notifications (changed in
 * the system settings), and the do-not-disturb, sound and vibration modes kept on the server.
 */
public class NewsNotificationActivity extends BaseActivity {
    /**
     * Modes travel as the strings "1" and "0", both in the server request and in the cached
     * preferences.
     */
    private static final String MODE_ON = "1";
    private static final String MODE_OFF = "0";

    @BindView(R.id.scroolView)
    ScrollView mScrollView;
    @BindView(R.id.setting_news_notification_layout)
    CheckBox mNewSwitchBtn;
    @BindView(R.id.setting_news_notification_disturb)
    CheckBox mDisturbSwitchBtn;
    @BindView(R.id.setting_news_notification_switch_sound)
    CheckBox mSoundSwitchBtn;
    @BindView(R.id.setting_news_notification_switch_vibrate)
    CheckBox mVibrateSwitchBtn;
    @BindView(R.id.sound_vibrate_hint)
    TextView mSoundVibrateHint;
    @BindView(R.id.news_notification_hint)
    TextView mNewsNotificationHint;
    @BindView(R.id.car_message_manager_layout)
    LinearLayout mCarMessageManagerLayout;
    @BindView(R.id.car_list_view)
    ListViewNoVScroll mCarListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_news_notification);
        bindHeaderView();
        // ButterKnife.bind has to come after setContentView, because it looks the annotated views
        // up in the inflated layout; the fields stay null until then, so init runs after it.
        ButterKnife.bind(this);

        setLeftTitle();
        setHeaderTitle(getString(R.string.setting_news_notification_title));
        setPageInfoStatic();

        init();
    }

    private void init() {
        // One block dialog is made here and reused by every setMode call.
        mBlockDialog = new BlockDialog(mActivity);
        // The modes as the server last gave them; sound and vibration are on until it says else.
        mDisturbSwitchBtn.setChecked(MODE_ON.equals(getDisturbMode()));
        // Disturb is on only for exactly "1", but sound is on for anything except "0"; for
        // example, a user with no cached value gets disturb off, sound on and vibration on.
        mSoundSwitchBtn.setChecked(!MODE_OFF.equals(getSoundMode()));
        mVibrateSwitchBtn.setChecked(!MODE_OFF.equals(getVibrationMode()));

        ArrayList<CarInfo> cars = getAppHelper().getCarData().getMyCarList(getUserId_2());
        // With no cars, the whole car message section is hidden rather than shown empty.
        if (cars.isEmpty()) {
            ViewUtils.gone(mCarMessageManagerLayout);
        } else {
            ArrayList<String> names = new ArrayList<>();
            for (CarInfo car : cars) {
                names.add(car.getDisplayName());
            }
            // Each row shows a car's display name, in the order getMyCarList returns the cars.
            mCarListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
            ViewUtils.visible(mCarMessageManagerLayout);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the system settings shows what the user chose there.
        boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        mNewSwitchBtn.setChecked(enabled);
        // The hint is shown exactly when notifications are off.
        ViewUtils.setVisible(mNewsNotificationHint, !enabled);
    }

    /**
     * Only the system settings can turn the app's notifications on or off: the switch keeps the
     * real state and the settings page opens.
     */
    @OnClick(R.id.setting_news_notification_layout)
    void newsNotificationClick() {
        // A CheckBox has already toggled itself by the time its click handler runs, so toggling
        // again puts back the state shown before the tap; onResume then shows the real value when
        // the user returns.
        mNewSwitchBtn.setChecked(!mNewSwitchBtn.isChecked());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    @OnClick(R.id.setting_news_notification_disturb)
    void disturbBtnClick() {
        // The box has already toggled on the tap, so modeOf reads the value the user now wants,
        // and only that one field goes into the request body.
        setMode(mDisturbSwitchBtn, SetDisturbModeTask.BodyJOBuilder.create().disturb(modeOf(mDisturbSwitchBtn)));
    }

    @OnClick(R.id.setting_news_notification_switch_sound)
    void soundBtnClick() {
        setMode(mSoundSwitchBtn, SetDisturbModeTask.BodyJOBuilder.create().sound(modeOf(mSoundSwitchBtn)));
    }

    @OnClick(R.id.setting_news_notification_switch_vibrate)
    void vibrateBtnClick() {
        setMode(mVibrateSwitchBtn, SetDisturbModeTask.BodyJOBuilder.create().vibrate(modeOf(mVibrateSwitchBtn)));
    }

    private static String modeOf(CheckBox switchBtn) {
        // For example, a checked box gives "1" and an unchecked one gives "0".
        return switchBtn.isChecked() ? MODE_ON : MODE_OFF;
    }

    /**
     * Sends the switch's new mode; the switch goes back when the server does not take it.
     */
    private void setMode(final CheckBox switchBtn, SetDisturbModeTask.BodyJOBuilder builder) {
        mBlockDialog.show();
        UserWebService.getInstance().setDisturbMode(true, builder.getBodyJO(),
                new MyAppServerTaskCallback<SetDisturbModeTask.QueryParams, Map<String, Object>, AppServerResJO>() {
                    @Override
                    public void onSuccess(SetDisturbModeTask.QueryParams queryParams, Map<String, Object> body,
                                          AppServerResJO resJO) {
                        mBlockDialog.dismiss();
                        // All three switches are saved, not only the tapped one, so the cache
                        // matches the screen. For example, disturb off with sound and vibration on
                        // saves "0", "1", "1" under the request's user id.
                        SharedPreferencesUtils.saveNotificationSetting(mActivity, queryParams.userId,
                                modeOf(mDisturbSwitchBtn), modeOf(mSoundSwitchBtn), modeOf(mVibrateSwitchBtn));
                        ToastUtils.showSuccess(mActivity, getString(R.string.save_success));
                    }

                    @Override
                    public void onFailure(SetDisturbModeTask.QueryParams queryParams, Map<String, Object> body,
                                          AppServerResJO resJO) {
                        mBlockDialog.dismiss();
                        // toggle undoes the box's own toggle from the tap, putting back the mode
                        // the server still has.
                        switchBtn.toggle();
                        ToastUtils.showFailure(mActivity, resJO);
                    }

                    @Override
                    public void onError(Throwable error) {
                        mBlockDialog.dismiss();
                        switchBtn.toggle();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Answers false once the activity is destroyed; the handlers above touch
                        // its dialog and switches.
                        return !isDestroyedCompat();
                    }
                });
    }

    /**
     * These three getters read the cache for the current user; setMode's success writes the same
     * three values.
     */
    private String getDisturbMode() {
        return SharedPreferencesUtils.getDisturbMode(mActivity, getUserId_2());
    }

    private String getSoundMode() {
        return SharedPreferencesUtils.getSoundMode(mActivity, getUserId_2());
    }

    private String getVibrationMode() {
        return SharedPreferencesUtils.getVibrationMode(mActivity, getUserId_2());
    }
}
