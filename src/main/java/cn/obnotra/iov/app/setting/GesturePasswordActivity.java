/*
 * Gesture password settings screen driven by a lock status read from the launching intent. The
 * status picks whether the update section shows and which image the switch displays. It also
 * decides where a switch tap leads: creating a pattern when none is set, otherwise clearing it. On
 * setup the screen alerts the user if a trace password is stored and set for the current user,
 * then deletes that stored trace password.
 */
package cn.obnotra.iov.app.setting;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.TracePassword;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

public class GesturePasswordActivity extends BaseActivity {

    /**
     * Status codes. Only NOT_SET is compared here; the value is otherwise passed through unchanged
     * to the pattern screens.
     */
    public static final int VALUE_STATUS_TYPE_NORMAL = 0;
    public static final int VALUE_STATUS_TYPE_NOT_SET = 1;
    public static final int VALUE_STATUS_TYPE_FREEZE = 2;

    private int mGesturePwdStatus;

    @BindView(R.id.privacy_gesture_pwd_switch)
    ImageView mGesturePwdSwitch;

    @BindView(R.id.update_layout)
    ViewGroup mUpdateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_privacy_gesturepwd);
        bindHeaderView();
        ButterKnife.bind(this);

        // Read before setView, which depends on it to choose visibility and the switch image.
        mGesturePwdStatus = IntentExtra.getLockPatternStatus(getIntent());

        setLeftTitle();
        setHeaderTitle(getString(R.string.setting_privacy_privacy_track_title));
        setPageInfoStatic();

        setView();
    }

    private void setView() {
        // Any status other than NOT_SET, including FREEZE, shows the update section and the open
        // switch image.
        if (VALUE_STATUS_TYPE_NOT_SET == mGesturePwdStatus) {
            ViewUtils.gone(mUpdateView);
            mGesturePwdSwitch.setImageResource(R.drawable.checkbox_close_bg);
        } else {
            ViewUtils.visible(mUpdateView);
            mGesturePwdSwitch.setImageResource(R.drawable.checkbox_open_bg);
        }

        TracePassword localTracePassword = AppHelper.getInstance().getUserInfoData()
                .getTracePassword(getUserId_2());
        // The alert appears only when a trace password exists and reports being set.
        if (localTracePassword != null && localTracePassword.isPasswordSetted()) {
            DialogUtils.showAlertDialog(this, mResources.getString(R.string.tip),
                    getString(R.string.setting_gesture_reset_ps),
                    mResources.getString(R.string.know), null);
        }
        // Runs whether or not the alert was shown.
        AppHelper.getInstance().getUserInfoData().deleteTracePassword(getUserId_2());
    }

    @OnClick(R.id.privacy_gesture_pwd_switch)
    void setGesturePwdSwitchClick() {
        StatisticsUtils.onEvent(mActivity, "user_set_secret_protect");
        KartorStatsCommonAgent.onEvent(mActivity, "180206");
        // When no pattern is set the user goes to create one; otherwise to clear it, with the
        // current status passed on.
        if (VALUE_STATUS_TYPE_NOT_SET == mGesturePwdStatus) {
            ActivityNav.common().startCreatePattern(mActivity, mPageInfo);
        } else {
            ActivityNav.common().startClearPattern(mActivity, mGesturePwdStatus, mPageInfo);
        }
    }

    @OnClick(R.id.modify_gesture_pwd)
    public void onModifyGesturePwd() {
        // Modification passes the status through as well, so the compare screen sees the same
        // value this screen received.
        ActivityNav.common().startComparePattern(mActivity, mGesturePwdStatus, mPageInfo);
    }

    /**
     * Statistics page identifier for this screen.
     */
    @Override
    public String[] getStatsPageInfo() {
        return new String[]{
                "1910010"
        };
    }
}
