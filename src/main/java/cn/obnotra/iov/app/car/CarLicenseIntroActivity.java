/*
 * Drives the vehicle license certification screen for one car, choosing its title, tip banner,
 * content block and header-right action from two intent extras: the license state (0, 1 or 2,
 * which the code's own notes call uncertified, in progress and certified) and the entry type.
 * onCreate reads the extras, then initView sets the title, wires the list and the header action,
 * and calls requestData. requestData loads car details when the state is 2 and a privilege list
 * otherwise, and each successful callback calls setView to show the matching block.
 * mCarLicenseState is the shared switch for the title, layout, header action, edit toasts and
 * paired stats timers. Results from the certify screen (2074) or the car-info screen (1009) either
 * finish this screen with RESULT_OK or move the state to 1 and redraw.
 */
package cn.obnotra.iov.app.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavCar;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.rxkartor.RxView;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCarLicensePicVerifyStateTask;
import cn.obnotra.iov.app.webapi.task.GetUserCarDetailTask;
import cn.obnotra.iov.app.webapi.task.QueryUserAwardTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

import java.util.Date;

public class CarLicenseIntroActivity extends BaseActivity {

    /**
     * Values compared against the intent's entry type in mType. TYPE_ADD_CAR changes the title,
     * the header-right target and the back result. TYPE_ILLEGAL_QUERY changes the title, the
     * banner style, the stats page id and the timed events. mType is also sent as the query
     * argument of getUserAwardDesc.
     */
    public static final String TYPE_UPLOAD = "0";
    public static final String TYPE_ILLEGAL_QUERY = "1";
    public static final String TYPE_ADD_CAR = "2";

    private String mCarId;
    private String mType;
    /**
     * Read once from the intent and changed only in onActivityResult, where a successful 2074
     * result sets it to 1. Values outside 0 to 2 fall through every switch, leaving the title
     * unset and the content blocks hidden.
     */
    private int mCarLicenseState;
    /**
     * Only passed through unchanged to the screens started from here.
     */
    private int mViewStatus;
    /**
     * Starts as the car from the intent and is replaced by the server's car when loadCarInfo
     * succeeds. It is handed on to the car-info and certify screens.
     */
    private CarEntity mCarEntity;

    @BindView(R.id.certify_tip_bg) LinearLayout mCertifyTipBg;
    @BindView(R.id.certify_tip_icon) ImageView mCertifyIv;
    @BindView(R.id.certify_tip_text) TextView mCertifyTv;
    @BindView(R.id.certify_btn) Button mCertifyBtn;

    @BindView(R.id.unauthorized_or_checking_layout) LinearLayout mPrivilegeLayout;
    @BindView(R.id.authentication_privilege_recyclerView) RecyclerView mPrivilegeRecycler;
    private CarPrivilegeAdapter mPrivilegeAdapter;

    @BindView(R.id.already_certify_layout) LinearLayout mAlreadyCertifyLayout;
    @BindView(R.id.license_plate_number) TextView mPlateNumberTv;
    @BindView(R.id.car_owner_text) TextView mCarOwnerTv;
    @BindView(R.id.mycar_info_vin_text) TextView mCarInfoVinTv;
    @BindView(R.id.car_engines_text) TextView mCarEnginesTv;
    @BindView(R.id.vehicle_registration_time_text) TextView mCarrRegisTimeTv;

    @BindView(R.id.header_right_title) TextView mHeaderRightTitle;
    /**
     * Picks one of three routes. The add-car entry opens the car-info screen for request 1009.
     * State 2 first asks the server whether the license picture may be re-certified. Any other
     * state opens the license screen for request 2058, a result onActivityResult does not handle.
     */
    private View.OnClickListener mHeaderRightTitleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (TYPE_ADD_CAR.equals(mType)) {
                ActivityNav.car().startCompleteCarinfoSettingForResult(mActivity, mViewStatus, true,
                        1009, mCarEntity, getPageInfo());
            } else {
                if (2 == mCarLicenseState) {
                    KartorStatsCommonAgent.onEvent(mActivity, "24140405");
                    getCarLicensePicVerifyState();
                } else {
                    KartorStatsCommonAgent.onEvent(mActivity, "24140403");
                    ActivityNavCar.getInstance().startCarLicenseActivity(mActivity, mCarId,
                            2058, mPageInfo);
                }
            }
        }
    };

    @BindView(R.id.main_layout) RelativeLayout mMainLayout;
    @BindView(R.id.data_layout) RelativeLayout mDataLayout;
    private ViewTipModule mViewTipModule;

    /**
     * getIntentData must run before initView, because initView and requestData read mType and
     * mCarLicenseState. ButterKnife.bind must run after setContentView so the annotated fields can
     * find their views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_license_intro);

        bindHeaderView();

        ButterKnife.bind(this);
        getIntentData();
        initView();
    }

    @Override
    public String[] getStatsPageInfo() {
        if (TYPE_ILLEGAL_QUERY.equals(mType)) {
            return new String[]{"1240017"};
        }
        return super.getStatsPageInfo();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mCarId = IntentExtra.getCarId(intent);
        mCarLicenseState = IntentExtra.getCarLicenseStatus(intent);
        mViewStatus = IntentExtra.getViewStatus(intent);
        mType = IntentExtra.getStartCarLicenseIntroActType(intent);
        mCarEntity = IntentExtra.getCarinfo(intent);
    }

    /**
     * Sets the title from type and state, then builds the dialog, list, header action and retry
     * module, and issues the first request. For example, type "2" with state 0 gets
     * certify_car_license. Type "1" with state 0 gets break_rule_search. State 1 gets
     * authentication whatever the type.
     */
    private void initView() {
        setLeftTitle();
        setPageInfoStatic();

        if (TYPE_ILLEGAL_QUERY.equals(mType) && mCarLicenseState == 0) {//查违章
            setHeaderTitle(getString(R.string.break_rule_search));
        } else {
            switch (mCarLicenseState) {
                case 0:
                    if (TYPE_ADD_CAR.equals(mType)) {//添加车辆未认证
                        setHeaderTitle(getString(R.string.certify_car_license));
                    } else {//普通未认证
                        setHeaderTitle(getString(R.string.authentication_intro));
                    }
                    break;
                case 1:
                    setHeaderTitle(getString(R.string.authentication));
                    break;
                case 2:
                    setHeaderTitle(getString(R.string.car_license_detail));
                    break;
                default:
                    break;
            }
        }

        // mBlockDialog is inherited and must exist before getCarLicensePicVerifyState shows it.
        mBlockDialog = new BlockDialog(mActivity);

        mPrivilegeAdapter = new CarPrivilegeAdapter(mActivity);
        mPrivilegeRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        mPrivilegeRecycler.setAdapter(mPrivilegeAdapter);

        // The header action is attached through RxView.clickRepeat with a 2000L argument rather
        // than a plain click listener.
        RxView.clickRepeat(mHeaderRightTitle, 2000L,
                mHeaderRightTitleListener);

        // The module switches between the data layout and a fail tip inside mMainLayout. Its
        // getData callback re-runs requestData, so a retry follows the same state rule as the
        // first load.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout,
                new ViewTipModule.Callback() {
                    @Override
                    public void getData() {
                        requestData();
                    }
                });
        requestData();
    }

    /**
     * 根据行驶证认证状态改变页面
     */
    private void setView() {
        // All three blocks are hidden first so that only the one chosen below is visible. The
        // illegal-query branch uses a gray 20dp style. The other branch uses a white 24dp style,
        // sets the certified icon, and case 1 then replaces that icon.
        ViewUtils.gone(mAlreadyCertifyLayout, mCertifyBtn, mPrivilegeLayout);
        if (TYPE_ILLEGAL_QUERY.equals(mType) && mCarLicenseState == 0) {//违章查询未认证状态
            setRightTitle(getString(R.string.go_out_verify));
            mCertifyTipBg.setBackgroundColor(getResources().getColor(R.color.divider_line));
            mCertifyIv.setImageResource(R.drawable.ic_car_license_not_certify);
            mCertifyTv.setText(getResources().getString(R.string.break_rule_certify_car_license));
            mCertifyTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
            mCertifyTv.setTextColor(getResources().getColor(R.color.gray_66));
            ViewUtils.visible(mPrivilegeLayout, mCertifyBtn);
        } else {
            mCertifyTipBg.setBackgroundColor(getResources().getColor(R.color.certify_tip_bg));
            mCertifyTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f);
            mCertifyTv.setTextColor(getResources().getColor(R.color.white));
            mCertifyIv.setImageResource(R.drawable.ic_car_license_already_certify);
            switch (mCarLicenseState) {
                case 0://未认证
                    setRightTitle(getString(R.string.go_out_verify));
                    mCertifyTv.setText(getString(R.string.car_license_certify));
                    ViewUtils.visible(mPrivilegeLayout, mCertifyBtn);
                    break;
                case 1://认证中
                    setRightTitle(getString(R.string.car_license_detail));
                    mCertifyIv.setImageResource(R.drawable.ic_car_license_certify_ing);
                    mCertifyTv.setText(getString(R.string.car_license_certify_ing_point));
                    ViewUtils.visible(mPrivilegeLayout);
                    break;
                case 2://已认证
                    setRightTitle(getString(R.string.fresh_authentication));
                    mCertifyTv.setText(getString(R.string.car_license_already_certify));
                    ViewUtils.visible(mAlreadyCertifyLayout);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts timed stats events that onPause ends, using the same conditions.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (TYPE_ILLEGAL_QUERY.equals(mType)) {
            KartorStatsCommonAgent.onStartTimeEvent("1304");
        }
        if (mCarLicenseState == 0) {
            KartorStatsCommonAgent.onStartTimeEvent("24140404");
        }
    }

    private void requestData() {
        // Only state 2 has car details to show. States 0 and 1 show the certification privilege
        // list instead.
        if (2 == mCarLicenseState) {//已认证时加载车辆信息，否则加载认证特权
            loadCarInfo();
        } else {
            loadPrivilegeInfo();
        }
    }

    private void loadCarInfo() {
        // Passing true as the first argument is shared by all three requests here. acceptResp
        // drops any reply that arrives after the activity is destroyed, so the callbacks never
        // touch released views.
        CarWebService.getInstance().getUserCarDetail(true, mCarId,
                new MyAppServerGetTaskCallback<GetUserCarDetailTask.QueryParams,
                        GetUserCarDetailTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onSuccess(GetUserCarDetailTask.QueryParams queryParams,
                                          Void daoRes, GetUserCarDetailTask.ResJO resJo) {
                        // The success state is shown before the body is checked. A null result
                        // then switches to the "error_1" tip. setView must run before
                        // setAuthenticatedView so the certified block is made visible.
                        mViewTipModule.showSuccessState();
                        if (resJo.result != null) {
                            mCarEntity = resJo.result;
                            setView();
                            setAuthenticatedView();
                        } else {
                            mViewTipModule.showFailState("error_1");
                        }
                    }

                    @Override
                    public void onFailure(GetUserCarDetailTask.QueryParams queryParams,
                                          Void daoRes, GetUserCarDetailTask.ResJO resJo) {
                        mViewTipModule.showFailState("error_1");
                    }

                    @Override
                    public void onError(Throwable error) {
                        mViewTipModule.showFailState("error_2");
                    }
                });
    }

    private void loadPrivilegeInfo() {
        // The entry type decides which privileges the server returns. The list is filled only
        // after setView has made the privilege block visible.
        UserWebService.getInstance().getUserAwardDesc(true, mType,
                new MyAppServerGetTaskCallback<QueryUserAwardTask.QueryParams,
                        QueryUserAwardTask.ResJo>() {
                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onSuccess(QueryUserAwardTask.QueryParams queryParams, Void daoRes,
                                          QueryUserAwardTask.ResJo resJo) {
                        mViewTipModule.showSuccessState();
                        if (resJo.result != null) {
                            setView();
                            mPrivilegeAdapter.setData(resJo.result);
                        } else {
                            mViewTipModule.showFailState("error_1");
                        }
                    }

                    @Override
                    public void onFailure(QueryUserAwardTask.QueryParams queryParams, Void daoRes,
                                          QueryUserAwardTask.ResJo resJo) {
                        mViewTipModule.showFailState("error_1");
                    }

                    @Override
                    public void onError(Throwable e) {
                        mViewTipModule.showFailState("error_2");
                    }
                });
    }

    /**
     * The registration date is parsed as yyyy-MM-dd and formatted back with the same pattern. If
     * parsing returns null, the date view keeps its layout text.
     */
    private void setAuthenticatedView() {
        mPlateNumberTv.setText(mCarEntity.getPlate());
        mCarOwnerTv.setText(mCarEntity.getOwner());
        mCarInfoVinTv.setText(mCarEntity.getCarFrameNoToUpper());
        mCarEnginesTv.setText(mCarEntity.getEngine());
        Date dt = TimeUtils.StringToDate(mCarEntity.getRegister(), "yyyy-MM-dd");
        if (dt != null) {
            long l = dt.getTime();
            mCarrRegisTimeTv.setText(TimeUtils.getDate(l, "yyyy-MM-dd"));
        }
    }

    @OnClick({R.id.license_plate_number, R.id.car_owner_text, R.id.mycar_info_vin_text,
            R.id.car_engines_text, R.id.vehicle_registration_time_text})
    public void onClick() {
        if (2 == mCarLicenseState) {
            ToastUtils.showToast(mActivity, getString(R.string.can_not_edit), false);
        }
    }

    private void getCarLicensePicVerifyState() {
        // The blocking dialog is dismissed on the success, failure and error paths alike. A verify
        // state of 1 refuses re-certification. Any other value opens the certify screen with no
        // car entity. A missing body or result shows a client-error toast.
        mBlockDialog.show();

        CarWebService.getInstance().getCarLicensePicVerifyState(true, mCarId,
                new MyAppServerGetTaskCallback<GetCarLicensePicVerifyStateTask.QueryParams,
                        GetCarLicensePicVerifyStateTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onSuccess(GetCarLicensePicVerifyStateTask.QueryParams queryParams, Void daoRes,
                                          GetCarLicensePicVerifyStateTask.ResJO resJo) {
                        mBlockDialog.dismiss();
                        if (resJo != null && resJo.result != null) {
                            if (1 == resJo.result.license_verify_state) {
                                ToastUtils.show(mActivity, getString(R.string.can_not_re_certification));
                            } else {
                                ActivityNavCar.getInstance().startCarLicenseCertifyForResult(mActivity,
                                        mCarId, mType, mViewStatus, null,
                                        2074, mPageInfo);
                            }
                        } else {
                            ToastUtils.showClientError(mActivity);
                        }
                    }

                    @Override
                    public void onFailure(GetCarLicensePicVerifyStateTask.QueryParams queryParams, Void daoRes,
                                          GetCarLicensePicVerifyStateTask.ResJO resJo) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, resJo);

                    }

                    @Override
                    public void onError(Throwable error) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }
                });
    }

    @OnClick(R.id.certify_btn)
    void startCertify() {
        KartorStatsCommonAgent.onEvent(mActivity, "24140401");
        ActivityNavCar.getInstance().startCarLicenseCertifyForResult(mActivity, mCarId, mType,
                mViewStatus, mCarEntity, 2074, null);
    }

    /**
     * 处理认证页面及完善车辆信息页面的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // For request 2074, the add-car entry finishes with RESULT_OK so its caller can continue.
        // The other entries move to state 1 and redraw without a new request. Any result other
        // than RESULT_OK, for either request, leaves the screen unchanged.
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 2074:
                if (TYPE_ADD_CAR.equals(mType)) {
                    if (Activity.RESULT_OK == resultCode) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                } else {
                    if (Activity.RESULT_OK == resultCode) {
                        mCarLicenseState = 1;//认证中
                        setView();
                    }
                }
                break;
            case 1009:
                if (Activity.RESULT_OK == resultCode) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 非添加车辆入口进入时，返回都回传RESULT_OK
     */
    @Override
    protected void onBackBtnClick() {
        // From the add-car entry, RESULT_OK reaches the caller only through the finish paths in
        // onActivityResult.
        if (!TYPE_ADD_CAR.equals(mType)) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackBtnClick();
    }

    @Override
    public void onBackPressed() {
        onBackBtnClick();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (TYPE_ILLEGAL_QUERY.equals(mType)) {
            KartorStatsCommonAgent.onEndTimeEvent(mActivity, "1304");
        }
        if (mCarLicenseState == 0) {
            KartorStatsCommonAgent.onEndTimeEvent(mActivity, "24140404");
        }
    }
}
