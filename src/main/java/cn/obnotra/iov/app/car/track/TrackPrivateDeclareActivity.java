/*
 * Shows the track privacy notice screen before the track list. onCreate reads the car, group,
 * start type and start time from the intent. It shows a one-time prompt if a trace password was
 * set, then deletes the stored password. The two buttons either open the track list or open
 * pattern creation, choosing the group-based or car-based call by whether the group details are
 * present. onActivityResult passes a quoted comment from one request code back to this activity's
 * caller.
 */
package cn.obnotra.iov.app.car.track;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.TracePassword;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.mitenix.kartor3.R;

public class TrackPrivateDeclareActivity extends BaseActivity {

    @BindView(R.id.enter_track_now)
    TextView mEnterNow;

    /**
     * These five values are read once in onCreate from the launching intent and then passed
     * through unchanged to whichever screen a button opens.
     */
    private String mCid;
    private String mGroupId;
    private String mGroupType;
    private TrackListActivity.StartType mStartType;
    /**
     * Start time of the trace; only the car-id paths pass it on, and the group paths do not use
     * it.
     */
    private long time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_private_declare_activity);

        bindHeaderView();// 绑定头部View
        ButterKnife.bind(this);
        setLeftTitle();
        setPageInfoStatic();
        mCid = IntentExtra.getCarId(getIntent());
        mGroupId = IntentExtra.getGroupId(getIntent());
        mGroupType = IntentExtra.getGroupType(getIntent());
        mStartType = IntentExtra.getTrackListStartType(getIntent());

        time = IntentExtra.getTraceStartTime(getIntent());

        // The password must be read before the delete below; reversing the order would mean the
        // prompt is never shown.
        TracePassword mTracePassword = AppHelper.getInstance().getUserInfoData().getTracePassword(getUserId_2());

        if(mTracePassword != null && mTracePassword.isPasswordSetted()){
            DialogUtils.showAlertDialog(this, getString(R.string.tip),getString(R.string.trace_password_prompt), getString(R.string.know), null);
        }

        // The stored password is deleted whether or not the prompt appeared, so the prompt shows
        // at most once per stored password.
        AppHelper.getInstance().getUserInfoData().deleteTracePassword(getUserId_2());
    }

    @OnClick(R.id.enter_track_now)
    public void useNow() {
        // The group-based call is used only when both group id and group type are non-empty; if
        // either is missing, the car id and start time are used instead.
        if (TextUtils.isEmpty(mGroupId) || TextUtils.isEmpty(mGroupType)) {
            // Both branches open the same screen; the only difference is that QUOTATION mode skips
            // finish(), so this activity stays alive and onActivityResult can still pass a result
            // back.
            if(mStartType == TrackListActivity.StartType.QUOTATION) {
                ActivityNav.car().startTrackListActivity(mActivity, mCid, time, mStartType,IntentExtra.getPageInfo(getIntent()));
            }else{
                ActivityNav.car().startTrackListActivity(mActivity, mCid, time, mStartType, IntentExtra.getPageInfo(getIntent()));
                finish();
            }
        } else {
            ActivityNav.car().startTrackListActivity(mActivity, mCid, mGroupId, mGroupType, mStartType, IntentExtra.getPageInfo(getIntent()));
            finish();
        }
    }

    @OnClick(R.id.track_pwd_set_btn)
    public void setPwd() {

        // The same either-empty test as in useNow picks the car-based or group-based pattern
        // creation call.
        if (TextUtils.isEmpty(mGroupId) || TextUtils.isEmpty(mGroupType)) {
            ActivityNav.common().startCreatePattern(mActivity, mCid,time, mStartType,  IntentExtra.getPageInfo(getIntent()));
        } else {
            ActivityNav.common().startCreatePattern(mActivity, mCid,
                    mGroupId, mGroupType, mStartType, IntentExtra.getPageInfo(getIntent()));
        }
        // Unlike useNow in QUOTATION mode, this activity always closes here, so no result comes
        // back to it from this path.
        finish();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 2035) {
            if(resultCode == Activity.RESULT_OK) {
                // With a null intent no result is set and the activity stays open; only a non-null
                // intent passes on its "data" extra as RESULT_OK.
                if(data != null){
                    CommentQuoteData commentQuoteData = (CommentQuoteData) data.getSerializableExtra("data");
                    Intent intent = new Intent();
                    intent.putExtra("data",commentQuoteData);
                    setResult(Activity.RESULT_OK,intent);

                    finish();
                }
            }
        }
    }
}
