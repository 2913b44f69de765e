/*
 * Lets the user pick a duration on a circular selector and asks the server to hide a car for that
 * long. Each selector change stores the duration in seconds, shows it as text and shows the
 * predicted end time of day. The start button builds one entry with the car id and an end time in
 * epoch seconds and sends it under a blocking dialog. On success the screen shows a toast and
 * navigates to the privacy screen with clear-top.
 */
package cn.obnotra.iov.app.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.ui.CircularTimeSelector;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.CarInvisibilityTask;
import cn.mitenix.kartor3.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class InvisibilitySelectTimeActivity extends BaseActivity {

    /**
     * Formats the predicted end as hour and minute of day followed by an end label; the date is
     * not shown.
     */
    private static final SimpleDateFormat DATA_FORMAT_TIME_STOP_SHARE =
            new SimpleDateFormat("HH时mm分  结束", Locale.getDefault());

    @BindView(R.id.track_share_time_send_btn)
    Button ensureButton;
    @BindView(R.id.track_share_time_star_btn)
    Button mStarBtn;
    @BindView(R.id.time_selector)
    CircularTimeSelector mTimeSelector;
    @BindView(R.id.time_stop_share)
    TextView mTimeStopShare;
    @BindView(R.id.time_value)
    TextView mTimeValue;
    /**
     * Chosen duration in seconds. It stays 0 until the selector reports its first progress change.
     */
    private int intervalTime;
    private String mCarId;
    /**
     * Reused for each request; cleared before every start, so it holds exactly one entry when
     * sent.
     */
    private ArrayList<CarInvisibilityTask.BodyJO.Set> mSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invisibility_select_time);
        bindHeaderView();
        ButterKnife.bind(this);
        // The selector gets its minute and angle tables plus drawables before the listener and the
        // initial minute are set.
        mTimeSelector.setInitCircularTimer(getResources().getIntArray(R.array.minute_old_list),
                getResources().getIntArray(R.array.angle_list),
                R.drawable.select_time_drag_btn, R.drawable.select_time_circle_down_bg,
                R.drawable.select_time_circle_up_bg,
                CircularTimeSelector.circleType.MY_TEAM_CIRCLE);
        // The car id is read before init and before the user can tap start, which copies it into
        // the request.
        getParameter();
        init();

        mTimeSelector.setSeekBarChangeListener(new CircularTimeSelector.OnSeekChangeListener() {
            @Override
            public void onProgressChange(CircularTimeSelector view, int newProgress) {
                updateTime();
            }

        });

        // Sets the starting position to 45 minutes.
        mTimeSelector.setInitMinute(45, false);

    }

    void getParameter() {
        Intent intent = getIntent();
        mCarId = IntentExtra.getCarId(intent);

    }

    void init() {
        setLeftTitle();
        mSet = new ArrayList<>();
        setHeaderTitle(getString(R.string.common_text_title_hide_time));
        setPageInfoStatic();
        // Only the start button is shown; the send button stays hidden.
        ViewUtils.gone(ensureButton);
        ViewUtils.visible(mStarBtn);
        mBlockDialog = new BlockDialog(mActivity);
    }

    private void updateTime() {
        // Example: 45 minutes gives 2700 seconds, which is then formatted for the duration label.
        intervalTime = mTimeSelector.getNowSeconds();
        String timeValue = TimeUtils.formatTimeToStr(intervalTime);
        mTimeValue.setText(timeValue);
        updateStopShareTime();
    }

    private void updateStopShareTime() {
        mTimeStopShare.setText(
                DATA_FORMAT_TIME_STOP_SHARE.format(new Date(new Date().getTime() + intervalTime * 1000)));
    }

    //开始隐身
    @OnClick(R.id.track_share_time_star_btn)
    void starInvisibility() {
        mBlockDialog.show();
        // Clearing first keeps earlier taps from adding extra entries to the request.
        mSet.clear();
        CarInvisibilityTask.BodyJO.Set set = new CarInvisibilityTask.BodyJO.Set();
        set.cid = mCarId;
        // End time in epoch seconds as a string. Example: 1700000000 now plus 2700 gives
        // "1700002700".
        set.end = (System.currentTimeMillis() / 1000 + intervalTime) + "";
        mSet.add(set);
        getShareLink();
    }

    private void getShareLink() {
        CarInvisibilityTask.BodyJO body = new CarInvisibilityTask.BodyJO();
        body.set = mSet;

        // The request body carries the single-entry list built in starInvisibility.
        CarWebService.getInstance()
                .carInvisibility(true, body,
                        new MyAppServerTaskCallback<CarInvisibilityTask.QueryParams,
                                CarInvisibilityTask.BodyJO, AppServerResJO>() {
                            @Override
                            public void onSuccess(CarInvisibilityTask.QueryParams requestValues,
                                                  CarInvisibilityTask.BodyJO requestBodyJO,
                                                  AppServerResJO serverResultMsg) {
                                mBlockDialog.dismiss();
                                ToastUtils.showSuccess(mActivity, getString(R.string.setting_hide_success));
                                // Success returns to the privacy screen using clear-top
                                // navigation.
                                ActivityNav.user().starPrivacyClearTop(mActivity, mPageInfo);
                            }


                            @Override
                            public void onFailure(CarInvisibilityTask.QueryParams requestValues,
                                                  CarInvisibilityTask.BodyJO requestBodyJO,
                                                  AppServerResJO serverResultMsg) {
                                mBlockDialog.dismiss();
                                // The server's result message is handed to the failure toast;
                                // errors with no response get a generic toast instead.
                                ToastUtils.showFailure(mActivity, serverResultMsg);
                            }

                            @Override
                            public void onError(Throwable err) {
                                mBlockDialog.dismiss();
                                ToastUtils.showError(mActivity);
                            }

                            @Override
                            public boolean acceptResp() {
                                // Responses are dropped after the activity is destroyed, so no
                                // callback runs on a dead screen.
                                return !isDestroyedCompat();
                            }
                        });
    }

    /**
     * Statistics page identifier for this screen.
     */
    @Override
    public String[] getStatsPageInfo() {
        return new String[]{
                "1910012"
        };
    }
}
