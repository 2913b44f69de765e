/*
 * Shows one of the user's own cars. onCreate wires the map helper, a parallax scroll, the row
 * clicks and a ViewTipModule whose retry reloads the car. The first load happens in onResume,
 * which reloads on every return. A successful detail load fills the rows and only then starts the
 * device status and important message requests. Most buttons open other screens with the car id
 * and page info; the tracks path first asks the server about the gesture password. A RESULT_OK
 * from the settings screen closes this page.
 */
package cn.obnotra.iov.app.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.track.TrackListActivity;
import cn.obnotra.iov.app.report.DriveReportActivity;
import cn.obnotra.iov.app.car.track.TrackPrivateDeclareActivity;
import cn.obnotra.iov.app.setting.GesturePasswordActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavChat;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetUserCarDetailTask;
import cn.obnotra.iov.app.webapi.task.GetUserCarHomeStatusTask;
import cn.obnotra.iov.app.webapi.task.ImportantCarMessageTask;
import cn.obnotra.iov.app.webapi.task.QueryGesturePassTask;
import cn.obnotra.iov.app.widget.CircularImage;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.obnotra.iov.app.widget.WithImageButton;
import cn.mitenix.kartor3.R;
import uk.co.chrisjenx.paralloid.views.ParallaxScrollView;

/**
 * The home page of one of the user's cars (IntentExtra's car id): where it is on the map, whether
 * a device is bound, its data and important message, and the ways to its messages, violations,
 * tracks, chat and settings. Loaded again each time it shows.
 */
public class UserCarHomeActivity extends BaseActivity {
    /**
     * The car's condition, circle and account are not part of this app: they are reached by these
     * actions, with the car id.
     */
    public static final String ACTION_CAR_CONDITION = "cn.mitenix.kartor3.action.CAR_CONDITION";
    public static final String ACTION_CAR_CIRCLE = "cn.mitenix.kartor3.action.CAR_CIRCLE";
    public static final String ACTION_CAR_ACCOUNT = "cn.mitenix.kartor3.action.CAR_ACCOUNT";
    /**
     * Request code that onActivityResult checks for the settings screen.
     */
    private static final int REQUEST_SETTING = 1;

    CheckBox mCarPositionBtn;
    MapTrafficSwitchButton mMapTrafficSwitchButton;
    LinearLayout mMapFunLayout;
    CircularImage mUserCarHomePicV;
    CircularImage mUserCarHomeHeaderImg;
    CheckBox mCarHomeStatusCb;
    CheckBox mCarHomeMapStatusCb;
    RelativeLayout mNavigateModeLayout;
    TextView mCarHomeCarPlateTv;
    RelativeLayout mCarHomeMapMainLayout;
    ParallaxScrollView mScrollView;
    RelativeLayout mCarHomeUnbindLayout;
    LinearLayout mCarHomeCarAddressLayout;
    TextView mCarHomeCarAddressText;
    TextView mCarHomePlateText;
    TextView mCarHomeInformTv;
    LinearLayout mCarHomeInformLl;
    TextView mCarHomeNextMaintainMileText;
    TextView mCarHomeHfuel;
    TextView mCarHomeBreakruleTv;
    TextView mCarConditionTv;
    LinearLayout mCarHomeBreakruleLl;
    LinearLayout mCarHomeTrackLayout;
    WithImageButton mSendBtn;
    FrameLayout mCarHomeMainLayout;
    LinearLayout mCarHomeDataLayout;
    ImageView mCommonCarDeviceTypeEnterprise1;
    ImageView mCommonCarDeviceTypeEnterprise;

    private String mCarId;
    /**
     * Null until the first detail load succeeds; toCarChat needs its getGid.
     */
    private CarEntity mCarEntity;
    private CarHomeMap mMap;
    private ViewTipModule mViewTipModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCarId = IntentExtra.getCarId(getIntent());
        setContentView(R.layout.activity_user_car_home);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(R.string.user_car_home_title);
        setRightTitle(getString(R.string.user_car_home_setting));

        mMap = new CarHomeMap(mActivity, mMapTrafficSwitchButton, mCarHomeCarAddressText);
        // The map layout moves by half of the content's scroll, with factor 0.5.
        mScrollView.parallaxViewBy(mCarHomeMapMainLayout, 0.5f);
        // Set in code, as are the route and report rows below.
        mCarHomeTrackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTrack();
            }
        });
        mNavigateModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMap.startRoutePlan(mActivity, mPageInfo);
            }
        });
        // The tip module's retry reloads the whole chain, starting with the detail.
        mViewTipModule = new ViewTipModule(mActivity, mCarHomeMainLayout, mCarHomeDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                loadCar();
            }
        });
        findViewById(R.id.car_home_report_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drive report gets the car id and page info, like the other car screens.
                Intent intent = new Intent(mActivity, DriveReportActivity.class);
                IntentExtra.setCarId(intent, mCarId);
                IntentExtra.setPageInfo(intent, mPageInfo);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMap.onResume();
        // Loading here rather than in onCreate refreshes the page each time it shows, e.g. on
        // return from the violations or chat screens.
        loadCar();
    }

    @Override
    protected void onStop() {
        mMap.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mMap.onDestroy();
        super.onDestroy();
    }

    private void loadCar() {
        CarWebService.getInstance().getUserCarDetail(true, mCarId,
                new MyAppServerGetTaskCallback<GetUserCarDetailTask.QueryParams, GetUserCarDetailTask.ResJO>() {
                    @Override
                    public void onSuccess(GetUserCarDetailTask.QueryParams q, Void b, GetUserCarDetailTask.ResJO resJO) {
                        // The dependent requests follow only a successful detail load; on failure,
                        // the status and message rows keep what they last showed.
                        mViewTipModule.showSuccessState();
                        mCarEntity = resJO.result;
                        showCar();
                        loadStatus();
                        loadImportantMessage();
                    }

                    @Override
                    public void onFailure(GetUserCarDetailTask.QueryParams q, Void b, GetUserCarDetailTask.ResJO resJO) {
                        mViewTipModule.showFailState("error_1");
                    }

                    @Override
                    public void onError(Throwable error) {
                        mViewTipModule.showFailState("error_2");
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    private void showCar() {
        // Empty values fall back to placeholder texts: the no-plate text for the plate, and the
        // not-set text for the getMmile, getGasno and getWzname rows.
        String plate = TextUtils.isEmpty(mCarEntity.getPlate())
                ? getString(R.string.edit_car_no_plate) : mCarEntity.getPlate();
        mCarHomePlateText.setText(plate);
        mCarHomeCarPlateTv.setText(plate);
        mCarHomeNextMaintainMileText.setText(TextUtils.isEmpty(mCarEntity.getMmile())
                ? getString(R.string.edit_car_not_set) : getString(R.string.user_car_home_mile, mCarEntity.getMmile()));
        mCarHomeHfuel.setText(TextUtils.isEmpty(mCarEntity.getGasno())
                ? getString(R.string.edit_car_not_set) : mCarEntity.getGasno());
        mCarHomeBreakruleTv.setText(TextUtils.isEmpty(mCarEntity.getWzname())
                ? getString(R.string.edit_car_not_set) : mCarEntity.getWzname());
    }

    /**
     * Whether a device is bound and, when it has reported one, the car's position and address.
     */
    private void loadStatus() {
        CarWebService.getInstance().getUserCarStatus(true, mCarId,
                new MyAppServerGetTaskCallback<GetUserCarHomeStatusTask.QueryParams, GetUserCarHomeStatusTask.ResJO>() {
                    @Override
                    public void onSuccess(GetUserCarHomeStatusTask.QueryParams q, Void b, GetUserCarHomeStatusTask.ResJO resJO) {
                        // A missing result counts as unbound; because of the short-circuit, result
                        // is non-null whenever bound is true, so the lat and lng below are read
                        // only from a present result.
                        boolean bound = resJO.result != null && resJO.result.isCarBind();
                        mCarHomeStatusCb.setChecked(bound);
                        mCarHomeMapStatusCb.setChecked(bound);
                        // The unbound notice and the map buttons are shown in opposite cases, so
                        // exactly one of them is visible.
                        ViewUtils.setVisible(mCarHomeUnbindLayout, !bound);
                        ViewUtils.setVisible(mMapFunLayout, bound);
                        mCarConditionTv.setText(bound ? R.string.user_car_home_device_bound : R.string.edit_car_device_unbound);
                        // Nothing is sent to the map for an unbound car.
                        if (bound) {
                            mMap.showCar(resJO.result.lat, resJO.result.lng);
                        }
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    /**
     * The car's important message, shown in its messages row.
     */
    private void loadImportantMessage() {
        CarWebService.getInstance().getCarImportantMessage(
                new MyAppServerTaskCallback<ImportantCarMessageTask.QueryParams, ImportantCarMessageTask.BodyJO, ImportantCarMessageTask.ResJO>() {
                    @Override
                    public void onSuccess(ImportantCarMessageTask.QueryParams q, ImportantCarMessageTask.BodyJO b,
                                          ImportantCarMessageTask.ResJO resJO) {
                        // The reply can list more than this car; rows are matched by carid, and if
                        // several match, the last one wins. With no match, the text stays as it
                        // was.
                        for (ImportantCarMessageTask.Result result : resJO.result) {
                            if (mCarId.equals(result.carid)) {
                                mCarHomeInformTv.setText(result.text);
                            }
                        }
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    private void toTrack() {
        // A time of 0 asks for today's tracks.
        startTracks(this, mCarId, 0);
    }

    /**
     * The car's tracks from the day of time (ms, 0 for today); while no gesture password guards
     * them, the privacy notice comes first, else the password is drawn first.
     */
    public static void startTracks(final BaseActivity activity, final String carId, final long time) {
        // Static and using only its arguments, so it can be called with any BaseActivity and car
        // id.
        CarWebService.getInstance().queryGesturePassword(true,
                new MyAppServerGetTaskCallback<QueryGesturePassTask.QueryParams, QueryGesturePassTask.ResJO>() {
                    @Override
                    public void onSuccess(QueryGesturePassTask.QueryParams q, Void b, QueryGesturePassTask.ResJO resJO) {
                        // Only an explicit not-set status leads to the privacy notice; a null
                        // result or any other status goes to drawing the pattern.
                        if (resJO.result != null
                                && resJO.result.status == GesturePasswordActivity.VALUE_STATUS_TYPE_NOT_SET) {
                            Intent intent = new Intent(activity, TrackPrivateDeclareActivity.class);
                            IntentExtra.setCarId(intent, carId);
                            IntentExtra.setTraceStartTime(intent, time);
                            // Both paths pass the car id, the time and the NORMAL start type for
                            // the tracks list.
                            IntentExtra.setTrackListStartType(intent, TrackListActivity.StartType.NORMAL);
                            IntentExtra.setPageInfo(intent, activity.getPageInfo());
                            activity.startActivity(intent);
                        } else {
                            ActivityNavCommon.getInstance().startComparePattern(activity, carId, time,
                                    TrackListActivity.StartType.NORMAL, activity.getPageInfo());
                        }
                    }

                    @Override
                    public boolean acceptResp() {
                        // Checks the passed activity rather than this page.
                        return !activity.isDestroyedCompat();
                    }
                });
    }

    void toCarCenter() {
        mMap.centerCar();
    }

    void toUserCenter() {
        mMap.centerUser();
    }

    /**
     * The car's settings; once the car is removed there, its home page closes too.
     */
    void toSetting() {
        Intent intent = new Intent(mActivity, EditCarActivity.class);
        IntentExtra.setCarId(intent, mCarId);
        IntentExtra.setPageInfo(intent, mPageInfo);
        startActivityForResult(intent, REQUEST_SETTING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from settings closes this page; other results keep it open, and onResume
        // then reloads it.
        if (requestCode == REQUEST_SETTING && resultCode == RESULT_OK) {
            finish();
        }
    }

    void showDetail() {
        // The detail tap opens the settings as well.
        toSetting();
    }

    void toBreakRule() {
        Intent intent = new Intent(mActivity, BreakRulesCustomQueryActivity.class);
        IntentExtra.setCarId(intent, mCarId);
        IntentExtra.setPageInfo(intent, mPageInfo);
        startActivity(intent);
    }

    void toCarInform() {
        // Passes getUserId_2 along with the car id and page info.
        ActivityNavChat.getInstance().startCarImportMessageActivity(mActivity, mCarId, getUserId_2(), mPageInfo);
    }

    void toCarChat() {
        // Does nothing before the detail has loaded, since the chat is opened by the car's gid.
        if (mCarEntity != null) {
            ActivityNavChat.getInstance().startCarChat(mActivity, mCarEntity.getGid(), mCarId, mPageInfo);
        }
    }

    void toCarCondition() {
        CarHomeMap.startCarAction(mActivity, ACTION_CAR_CONDITION, mCarId, mPageInfo);
    }

    void toNewCarCondition() {
        // Opens the same condition action as toCarCondition.
        CarHomeMap.startCarAction(mActivity, ACTION_CAR_CONDITION, mCarId, mPageInfo);
    }

    void toCarCirle() {
        // The circle and account screens are started the same way, by action name through
        // CarHomeMap.startCarAction.
        CarHomeMap.startCarAction(mActivity, ACTION_CAR_CIRCLE, mCarId, mPageInfo);
    }

    void toAccount() {
        CarHomeMap.startCarAction(mActivity, ACTION_CAR_ACCOUNT, mCarId, mPageInfo);
    }

    void doOpenMap() {
        // Opens the full map for this car id.
        mMap.startCarMap(mActivity, mCarId, mPageInfo);
    }
}
