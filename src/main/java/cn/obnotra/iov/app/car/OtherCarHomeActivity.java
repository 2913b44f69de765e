/*
 * Shows another user's car read-only. onCreate sets up a CarHomeMap over the map views and a
 * ViewTipModule whose retry calls loadCar, then loads once. loadCar fills the plate, owner, model
 * and fuel grade from the reply and puts the car on the map; failure and error switch the tip
 * module to a failed state. The map follows the activity's lifecycle, and the buttons either
 * delegate to it or, once the car has loaded, open the owner's page.
 */
package cn.obnotra.iov.app.car;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavUser;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetOtherCarInfoTask;
import cn.obnotra.iov.app.widget.CircularImage;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.mitenix.kartor3.R;

/**
 * The home page of another user's car (IntentExtra's car id): its owner, plate, model and fuel
 * grade, and where it is on the map; the owner's page opens from the car's avatar.
 */
public class OtherCarHomeActivity extends BaseActivity {
    LinearLayout mSlidingLayout;
    View mOtherHomeOpenMapV;
    LinearLayout mCarHomeCarAddressLayout;
    TextView mCarHomeCarAddressText;
    RelativeLayout mNavigateModeLayout;
    TextView mCarHomeCarPlateTv;
    LinearLayout mMapFunLayout;
    MapTrafficSwitchButton mMapTrafficSwitchButton;
    CheckBox mCarPositionBtn;
    CircularImage mCarOtherHomePicV;
    CircularImage mCarOtherHomeHeaderImg;
    FrameLayout mOtherCarHomeMainLayout;
    RelativeLayout mTopContent;
    TextView mCarHomePlateText;
    TextView mCarHomeUserNickname;
    TextView mCarHomeModel;
    TextView mCarHomeHfuel;
    ImageView mCarHomeDefaultImg;
    RelativeLayout mCarHomeMapMainLayout;
    ScrollView mScrollView;
    ImageView mCommonCarDeviceTypeEnterprise1;
    ImageView mCommonCarDeviceTypeEnterprise;

    private String mCarId;
    /**
     * Null until the first load succeeds; onCarAvatarClick relies on that.
     */
    private GetOtherCarInfoTask.ResJO.Result mCar;
    private CarHomeMap mMap;
    private ViewTipModule mViewTipModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCarId = IntentExtra.getCarId(getIntent());
        setContentView(R.layout.activity_other_car_home);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(R.string.other_car_home_title);
        mMap = new CarHomeMap(mActivity, mMapTrafficSwitchButton, mCarHomeCarAddressText);
        mNavigateModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Route planning is left to the map helper, with the page info passed on.
                mMap.startRoutePlan(mActivity, mPageInfo);
            }
        });
        mViewTipModule = new ViewTipModule(mActivity, mOtherCarHomeMainLayout, mScrollView, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                loadCar();
            }
        });
        // The first load; later ones come only from the tip module's retry.
        loadCar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map resumes after the activity, and below it is stopped and destroyed before the
        // activity.
        mMap.onResume();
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
        CarWebService.getInstance().getOtherCarInfo(true, mCarId,
                new MyAppServerGetTaskCallback<GetOtherCarInfoTask.QueryParams, GetOtherCarInfoTask.ResJO>() {
                    @Override
                    public void onSuccess(GetOtherCarInfoTask.QueryParams q, Void b, GetOtherCarInfoTask.ResJO resJO) {
                        mViewTipModule.showSuccessState();
                        mCar = resJO.result;
                        // An empty plate shows the no-plate text, and the same text goes to both
                        // plate labels.
                        String plate = TextUtils.isEmpty(mCar.plate) ? getString(R.string.edit_car_no_plate) : mCar.plate;
                        mCarHomePlateText.setText(plate);
                        mCarHomeCarPlateTv.setText(plate);
                        mCarHomeUserNickname.setText(mCar.owner_nickname);
                        mCarHomeModel.setText(mCar.model);
                        mCarHomeHfuel.setText(mCar.gasno);
                        // The car's reported lat and lng place it on the map.
                        mMap.showCar(mCar.lat, mCar.lng);
                    }

                    @Override
                    public void onFailure(GetOtherCarInfoTask.QueryParams q, Void b, GetOtherCarInfoTask.ResJO resJO) {
                        // A server-reported failure and a thrown error both show the failed state,
                        // each with its own tag.
                        mViewTipModule.showFailState("error_1");
                    }

                    @Override
                    public void onError(Throwable error) {
                        mViewTipModule.showFailState("error_2");
                    }

                    @Override
                    public boolean acceptResp() {
                        // Returns false once the screen is destroyed, so a late reply is not
                        // applied.
                        return !isDestroyedCompat();
                    }
                });
    }

    /**
     * Shows or hides the car's data under the map.
     */
    void showDetail() {
        // Flips the current visibility, so each tap toggles the data.
        ViewUtils.setVisible(mSlidingLayout, !ViewUtils.isVisible(mSlidingLayout));
    }

    void onCarAvatarClick() {
        // Taps before the car has loaded do nothing, since the owner's uid comes from the reply.
        if (mCar != null) {
            ActivityNavUser.getInstance().startUserInfo(mActivity, mCar.owner_uid, mCar.owner_nickname, false,
                    mPageInfo);
        }
    }

    void carCenter() {
        mMap.centerCar();
    }

    void toUserCenter() {
        mMap.centerUser();
    }

    void doOpenMap() {
        // Opens the full map for this car id.
        mMap.startCarMap(mActivity, mCarId, mPageInfo);
    }
}
