/*
 * Lets the user pick a car model and then, if the model offers any, a displacement, and writes the
 * choices into a CarEntity, either while adding a car (next-step button) or while editing one
 * (header confirm title). onCreate reads the view status, the car and the page origin from the
 * intent. Tapping the type row opens a chooser whose result fills the model fields and either
 * loads the displacement options and enables that row, or copies id, fuel and interval straight
 * from the model. checkForm gates both the save and the next-step paths. Later screens return
 * through onActivityResult, which passes their OK result back and closes this one.
 */
package cn.obnotra.iov.app.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.typechoose.CarModelBean;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.httpclient.util.http.util.TextUtils;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.widget.FullHorizontalButton;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class AddCarModelActivity extends BaseActivity {

    /**
     * Request code for the type chooser, matched in onActivityResult to apply the chosen model.
     */
    public static final int REQUEST_CODE_CAR_TYPE_CHOOSE = 101;

    /**
     * Compared against the page-from extra in onCreate; a value other than these two applies
     * neither the add layout nor the edit layout.
     */
    public static final int PAGE_FROM_EDIT_CAR = 1;
    public static final int PAGE_FROM_ADD_CAR = 2;


    /**
     * Built on the first displacement tap and reused afterwards; its item listener indexes
     * mDpmItems by the clicked position.
     */
    private CommonActionDialog mActionDialog;

    /**
     * Kept parallel to mDpmTextList: entry i of each describes the same displacement, because both
     * are cleared and filled together, skipping null items in both.
     */
    private List<CarModelBean.DpmItem> mDpmItems = new ArrayList<>();
    private List<ActionDialogAdapter.FontColor> mDpmTextList = new ArrayList<>();

    @BindView(R.id.add_car_edit_car_type_layout)
    FullHorizontalButton mAddCarCarTypeTv;

    @BindView(R.id.add_car_edit_car_displacement_layout)
    FullHorizontalButton mAddCarCarDpmTv;

    @BindView(R.id.add_car_next_step_btn)
    Button mNextStepBtn;

    /**
     * Chooses the next-step destination: 1 or 2 opens the complete-car-info screen, 3 opens the
     * bind-device guide, and any other value does nothing.
     */
    private int mViewStatus;
    private CarEntity mCarEntity;
    private int mPageFrom;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind so the bound views exist; initData must
        // run before mPageFrom is tested below.
        setContentView(R.layout.activity_add_car_model);
        bindHeaderView();
        ButterKnife.bind(this);
        initData();
        setLeftTitle();
        // Adding shows the next-step button; editing hides it and saves through the header's right
        // title instead.
        if (PAGE_FROM_ADD_CAR == mPageFrom) {
            ViewUtils.visible(mNextStepBtn);
        } else if (PAGE_FROM_EDIT_CAR == mPageFrom) {
            setRightTitle(getString(R.string.confirm));
            ViewUtils.gone(mNextStepBtn);
        }
        //默认不可点击
        setDpmViewClickable(false);
    }

    private void initData() {
        Intent intent = getIntent();
        mViewStatus = IntentExtra.getViewStatus(intent);
        mCarEntity = IntentExtra.getCarinfo(intent);
        mPageFrom = IntentExtra.getPageFrom(intent);
        // A missing car gets a blank entity, so later setters in the dialog listener and in
        // onActivityResult always have an object to write to.
        if (mCarEntity == null) {
            mCarEntity = new CarEntity();
        }
    }

    /**
     * Returns true only when both din and dsn are non-empty; the result is passed on to the
     * complete-car-info screen.
     */
    private boolean isBindKartorBox() {
        if (mCarEntity == null) {
            return false;
        }
        String din = mCarEntity.getDin();
        String dsn = mCarEntity.getDsn();
        if (!TextUtils.isEmpty(din) && !TextUtils.isEmpty(dsn)) {
            return true;
        }
        return false;
    }

    @OnClick(R.id.header_right_title)
    void saveData() {
        if (!checkForm()) {
            return;
        }
        // Hands back the edited entity and the type text shown on screen, then closes with
        // RESULT_OK.
        Intent data = new Intent();
        IntentExtra.setCarinfo(data, mCarEntity);
        IntentExtra.setTypeName(data, mAddCarCarTypeTv.getHintText());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private boolean checkForm() {

        // Validation checks whether a row's hint still equals the "please select" string. The
        // displacement row is checked only while it is clickable, which happens only after a model
        // with displacement options was chosen.
        if (getString(R.string.select_please).equals(mAddCarCarTypeTv.getHintText())) {
            ToastUtils.show(mActivity, getString(R.string.car_type_null_prompt));
            return false;
        }
        if (mAddCarCarDpmTv.isClickable() && getString(R.string.select_please).equals(mAddCarCarDpmTv.getHintText())) {
            ToastUtils.show(mActivity, getString(R.string.car_dpm_null_prompt));
            return false;
        }
        return true;
    }

    @OnClick(R.id.add_car_edit_car_type_layout)
    void toChooseCarType() {
        // The result arrives in onActivityResult under REQUEST_CODE_CAR_TYPE_CHOOSE.
        ActivityNav.car().startTypeChoose(mActivity, REQUEST_CODE_CAR_TYPE_CHOOSE, getPageInfo());
    }

    @OnClick(R.id.add_car_edit_car_displacement_layout)
    void toChooseCarDisplacement() {
        if (mActionDialog == null) {
            mActionDialog = new CommonActionDialog(mActivity);
            mActionDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    mActionDialog.dismiss();
                    // The clicked position is valid for mDpmItems because the dialog was filled
                    // from mDpmTextList, which has the same order and length.
                    CarModelBean.DpmItem dpmItem = mDpmItems.get(position);
                    mCarEntity.setModelId(dpmItem.kid);
                    mCarEntity.setGasno(dpmItem.fuelType);
                    mCarEntity.setMmile(dpmItem.interval);
                    mAddCarCarDpmTv.setHintText(dpmItem.dpm);
                }
            });
        }
        // The current label list is passed on every open, because choosing a new type rebuilds the
        // lists.
        mActionDialog.addDialogContent(mDpmTextList);
        mActionDialog.show();
    }

    @OnClick(R.id.add_car_next_step_btn)
    void nextStepClick() {
        if (!checkForm()) {
            return;
        }

        switch (mViewStatus) {
            case 1:
            case 2:
                // Request code 1009 is matched in onActivityResult, which finishes this screen
                // when that screen returns OK.
                ActivityNav.car().startCompleteCarinfoSettingForResult(mActivity, mViewStatus, isBindKartorBox(),
                        1009, mCarEntity, getPageInfo());
                break;
            case 3:
                //新手引导时输入车辆信息页面下一步的点击
                ActivityNav.car().startBindCarDeviceGuideForResult(mActivity, mViewStatus,
                        4900, mCarEntity, mPageInfo);
                break;
            default:
                break;
        }
    }

    /**
     * true makes the displacement row clickable with normal colours and background; false disables
     * it and greys its text.
     */
    private void setDpmViewClickable(boolean clickUnable) {
        mAddCarCarDpmTv.setClickable(clickUnable);
        if (clickUnable) {
            mAddCarCarDpmTv.setTitleTextColor(getResources().getColor(R.color.black));
            mAddCarCarDpmTv.setHintTextColor(getResources().getColor(R.color.gray));
            mAddCarCarDpmTv.setBackgroundResource(R.drawable.common_list_item_bg);
        } else {
            mAddCarCarDpmTv.setTitleTextColor(getResources().getColor(R.color.gray_b5));
            mAddCarCarDpmTv.setHintTextColor(getResources().getColor(R.color.gray_d0));
            mAddCarCarDpmTv.setBackgroundColor(getResources().getColor(R.color.kplay_download_progress_bg));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_CAR_TYPE_CHOOSE:
                if (resultCode == Activity.RESULT_OK) {
                    CarModelBean carModelBean = IntentExtra.getCarModelBean(data);
                    // The model name is set to yearName and is used as the shown type name when
                    // the result carries none.
                    mCarEntity.setModel(carModelBean.yearName);
                    String typeName = IntentExtra.getTypeName(data);
                    if (typeName == null) {
                        typeName = mCarEntity.getModel();
                    }
                    mAddCarCarTypeTv.setHintText(typeName);
                    // Resetting the displacement hint forces a fresh displacement choice, since
                    // checkForm tests this text.
                    mAddCarCarDpmTv.setHintText(getString(R.string.select_please));
                    mCarEntity.setCarTypePath(IntentExtra.getImagePath(data));
                    mDpmItems.clear();
                    mDpmTextList.clear();
                    // Null displacement entries are skipped, so the row can be enabled even when
                    // every entry turns out to be null.
                    if (carModelBean.isHasDpm() && carModelBean.allDpm != null && !carModelBean.allDpm.isEmpty()) {
                        setDpmViewClickable(true);
                        for (CarModelBean.DpmItem dpmItem : carModelBean.allDpm) {
                            if (dpmItem != null) {
                                mDpmItems.add(dpmItem);
                                mDpmTextList.add(new ActionDialogAdapter.FontColor(dpmItem.dpm));
                            }
                        }
                    } else {
                        setDpmViewClickable(false);
                        // With no displacement options, the model-level id, fuel type and interval
                        // are stored directly, so no further choice is needed.
                        mCarEntity.setModelId(carModelBean.kid);
                        mCarEntity.setGasno(carModelBean.fuelType);
                        mCarEntity.setMmile(carModelBean.interval);
                    }
                }
                break;
            case 1009:
                if (resultCode == Activity.RESULT_OK) {
                    setResult(resultCode);
                    finish();
                }
                break;
            case 4900:
                // Result code 3 is forwarded together with its data, the same as RESULT_OK; any
                // other code leaves this screen open.
                if (resultCode == Activity.RESULT_OK || resultCode == 3) {
                    setResult(resultCode, data);
                    finish();
                }
                break;
        }
    }
}
