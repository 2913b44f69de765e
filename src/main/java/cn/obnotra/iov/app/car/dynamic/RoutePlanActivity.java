/*
 * Shows a walking or driving route from the last saved location to a target location taken from
 * the launching intent. onCreate reads the target, then initView prepares the search and picks the
 * first mode by distance. A mode button marks itself selected, shows that mode's fragment and
 * starts a search behind a blocking dialog. onRoutePlanSearch closes the dialog and passes the
 * line to the fragment of whichever button is selected. onNavClick, called from a fragment, hands
 * the trip off to Baidu navigation or the Baidu map app.
 */
package cn.obnotra.iov.app.car.dynamic;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.bmap.model.DrivingRoutePlanOption;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.RoutePlanLine;
import cn.obnotra.iov.app.bmap.model.RoutePlanOption;
import cn.obnotra.iov.app.bmap.model.WalkingRoutePlanOption;
import cn.obnotra.iov.app.bmap.search.ISearch;
import cn.obnotra.iov.app.bmap.search.KartorSearch;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.mitenix.kartor3.R;

public class RoutePlanActivity extends BaseActivity implements ISearch.OnRoutePlanSearchListener {

    @BindView(R.id.walking_btn)
    Button mWalkingBtn;
    @BindView(R.id.driving_btn)
    Button mDrivingBtn;

    private KartorSearch mKartorSearch;
    private RoutePlanFragment mWalkingFragment;
    private RoutePlanFragment mDrivingFragment;
    private KartorMapLatLng mTargetLatlng;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_plan);
        ButterKnife.bind(this);



        // The target must be read before initView, which measures the distance to it.
        mTargetLatlng = IntentExtra.getLocation(getIntent());

        initView();

    }



    private void initView() {
        setLeftTitle();
        mBlockDialog = new BlockDialog(mActivity);
        mKartorSearch = new KartorSearch();
        // The listener is registered before the first request, which is made just below.
        mKartorSearch.setOnRoutePlanSearchListener(this);

        // Beyond 500 km start with driving, otherwise walking
        if (KartorMapUtils.getDistance(getStartLatlng(), mTargetLatlng) / 1000.0 > 500.0) {
            // For example, 600000 from getDistance becomes 600.0 km, above 500.0, so driving is
            // chosen; 500000 gives exactly 500.0, which is not above, so walking is chosen.
            onDrivingClick();
        } else {
            onWalkingClick();
        }

    }

    /**
     * The dialog is closed for both outcomes; a null line only shows a failure toast and leaves
     * both fragments as they are.
     */
    @Override
    public void onRoutePlanSearch(RoutePlanLine routePlanLine) {
        if (mBlockDialog != null) {
            mBlockDialog.dismiss();
        }
        if (routePlanLine == null) {
            ToastUtils.show(mActivity, getString(R.string.route_plan_failed));
            return;
        }
        // The result goes to the fragment of the button selected when it arrives, not to the mode
        // that issued the request.
        if (mWalkingBtn.isSelected()) {
            mWalkingFragment.onRoutePlanResult(routePlanLine);
        } else {
            mDrivingFragment.onRoutePlanResult(routePlanLine);
        }
    }

    @OnClick(R.id.walking_btn)
    void onWalkingClick() {
        // Tapping the already selected mode does nothing, so no second search starts.
        if (mWalkingBtn.isSelected())
            return;

        // Walking is refused beyond 500 km: the toast is shown, and the selection and fragment
        // stay unchanged.
        if (KartorMapUtils.getDistance(getStartLatlng(), mTargetLatlng) / 1000.0 > 500.0) {
            ToastUtils.show(mActivity, getString(R.string.route_plan_distance_far_away));
            return;
        }



        // Exactly one button is left selected, and onRoutePlanSearch and onNavClick rely on that
        // to know the current mode.
        mWalkingBtn.setSelected(true);
        mDrivingBtn.setSelected(false);
        changeFragment(true);
        WalkingRoutePlanOption walkingRoutePlanOption = new WalkingRoutePlanOption().from(getStartLatlng()).to(mTargetLatlng);
        requestRoutePlan(walkingRoutePlanOption);
    }

    @OnClick(R.id.driving_btn)
    void onDrivingClick() {
        // Driving has no distance limit, which is why initView can always fall back to it.
        if (mDrivingBtn.isSelected())
            return;


        mDrivingBtn.setSelected(true);
        mWalkingBtn.setSelected(false);
        changeFragment(false);
        DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption().from(getStartLatlng()).to(mTargetLatlng);
        requestRoutePlan(drivingRoutePlanOption);
    }

    /**
     * The first call creates both fragments and adds them to the same container in one
     * transaction; later calls only hide one and show the other, and neither fragment is removed
     * here.
     */
    private void changeFragment(boolean showWalking) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        if (mWalkingFragment == null) {
            mWalkingFragment = RoutePlanFragment.getInstance(RoutePlanFragment.Function.WALKING);
            transaction.add(R.id.container_fragments, mWalkingFragment);
        }

        if (mDrivingFragment == null) {
            mDrivingFragment = RoutePlanFragment.getInstance(RoutePlanFragment.Function.DRIVING);
            transaction.add(R.id.container_fragments, mDrivingFragment);
        }
        if (showWalking) {
            transaction.hide(mDrivingFragment).show(mWalkingFragment);
        } else {
            transaction.hide(mWalkingFragment).show(mDrivingFragment);
        }

        transaction.commit();
    }


    /**
     * 发起路径规划搜索
     */
    public void requestRoutePlan(RoutePlanOption routePlanOption) {
        mBlockDialog.show();
        if (!mKartorSearch.requestRoutePlan(routePlanOption)) {
            mBlockDialog.dismiss();
            ToastUtils.show(mActivity, getString(R.string.route_plan_failed));
        }
    }


    public void onNavClick() {
        if (mDrivingBtn.isSelected()) {
            // Driving navigation is started with the time-first policy; any other state opens a
            // walking route in the Baidu map app.
            KartorMapNavigation.startBaiduNavi(mActivity, getStartLatlng(), mTargetLatlng, DrivingRoutePlanOption.ROUTE_PLAN_POLICY_TIME_FIRST);
        } else {
            KartorMapUtils.openBaiduMapWalkingRoute(mActivity, getStartLatlng(), mTargetLatlng);
        }

    }

    /**
     * Read from shared preferences on every call, so the distance checks and each request use the
     * location saved at that moment.
     */
    private KartorMapLatLng getStartLatlng(){
       return SharedPreferencesUtils.getLastLoc(mActivity);
    }

}
