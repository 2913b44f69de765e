/*
 * Lets the user change a car's nickname, plate, model and fuel grade, starting from the car held
 * as temp data in CarData. onCreate fills the fields from that car, and the plate widgets are
 * shown, edited and read through CarPlateInput. The model comes back from AddCarModelActivity
 * through onActivityResult, which replaces the held car. The fuel grade comes from a list dialog,
 * and both values are kept in mModel and mGasno. save checks the nickname and plate, builds an
 * update body from the fields and the held car, and hands the reply to SaveCarInfoCallback behind
 * a blocking dialog.
 */
package cn.obnotra.iov.app.car;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.CarData;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.task.UpdateCarInfoTask;
import cn.obnotra.iov.app.widget.CircularImage;
import cn.mitenix.kartor3.R;

/**
 * The base data of the car being edited (CarData's temp car): name, plate, model and fuel grade;
 * saved to the server.
 */
public class EditCarBaseInfoActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to know that the model screen answered.
     */
    private static final int REQUEST_CAR_TYPE = 1;
    /**
     * Choices offered by toGasno; the dialog's tapped index picks from this array, so its order is
     * the order shown.
     */
    private static final String[] GAS_NOS = {"92#", "95#", "98#", "0#"};

    CircularImage mMenuLeftUserAvatar;
    EditText mEditCarCarNickNameText;
    EditText mEditCarPlateText;
    ImageView mCarShapeImage;
    TextView mEditCarCarTypeText;
    TextView mEditCarGasnoText;
    LinearLayout noPlateLayout;
    LinearLayout plateLayout;
    View shortLine;
    TextView plateProvinceTv;
    CheckBox mCheckBox;
    CheckBox mPlateIcon;
    RelativeLayout mEditCarMainLayout;
    LinearLayout mEditCarDataLayout;
    View typeNameArrow;
    View gasNoArrow;
    View avatarArrow;
    View outLineArrow;
    ImageView mNewEnergyCarPlatePromptIv;

    private CarEntity mCarEntity;
    /**
     * Model and fuel grade chosen on this screen, kept apart from mCarEntity so that save sends
     * what was last picked; the fuel dialog changes only mGasno, never the entity.
     */
    private String mModel;
    private String mGasno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a temp car there is nothing to edit, so the screen shows a parameter error and
        // closes.
        mCarEntity = CarData.getInstance(mActivity).getTempCarData();
        if (mCarEntity == null) {
            ToastUtils.showFailure(mActivity, getString(R.string.param_error));
            finish();
            // The return is needed because finish does not end onCreate; the layout is never set,
            // so no view field is touched.
            return;
        }
        setContentView(R.layout.activity_edit_car_base_info);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(R.string.edit_car_base_info);
        setRightTitle(getString(R.string.save));
        mBlockDialog = new BlockDialog(mActivity);

        mModel = mCarEntity.getModel();
        mGasno = mCarEntity.getGasno();
        mEditCarCarNickNameText.setText(mCarEntity.getNickname());
        mEditCarCarTypeText.setText(mModel);
        mEditCarGasnoText.setText(mGasno);
        // The stored plate is spread across the province label, the number field and the no-plate
        // check box.
        CarPlateInput.show(mCarEntity.getPlate(), plateProvinceTv, mEditCarPlateText, mCheckBox, plateLayout, shortLine);
    }

    void editName() {
        CarPlateInput.edit(mEditCarCarNickNameText);
    }

    void editPlateNo() {
        CarPlateInput.edit(mEditCarPlateText);
    }

    void editNoPlate() {
        // The box is toggled first so that applyNoPlate lays out the plate row for the new state.
        mCheckBox.toggle();
        checkPlate();
    }

    void checkPlate() {
        CarPlateInput.applyNoPlate(mCheckBox, plateLayout, shortLine);
    }

    void showPlatePanel() {
        CarPlateInput.chooseProvince(mActivity, plateProvinceTv, mPlateIcon);
    }

    void newEnergyCarPlatePrompt() {
        ToastUtils.show(mActivity, getString(R.string.break_rules_new_energy_plate));
    }

    /**
     * The model is chosen on the model screen in its edit mode, which answers the car with it,
     * its model id, fuel grade and maintenance interval.
     */
    void toEidtType() {
        Intent intent = new Intent(mActivity, AddCarModelActivity.class);
        // Edit mode is flagged through the page-from extra, and the held car goes along with it.
        IntentExtra.setPageFrom(intent, AddCarModelActivity.PAGE_FROM_EDIT_CAR);
        IntentExtra.setCarinfo(intent, mCarEntity);
        IntentExtra.setPageInfo(intent, mPageInfo);
        startActivityForResult(intent, REQUEST_CAR_TYPE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a cancelled pick, leave the car and the fields unchanged.
        if (requestCode == REQUEST_CAR_TYPE && resultCode == RESULT_OK) {
            // The answered car replaces the held one, so save also sends its getModelId and
            // getMmile.
            mCarEntity = IntentExtra.getCarinfo(data);
            mModel = mCarEntity.getModel();
            mGasno = mCarEntity.getGasno();
            mEditCarCarTypeText.setText(mModel);
            mEditCarGasnoText.setText(mGasno);
        }
    }

    /**
     * The car's outline and photo are picked in screens that are not part of this app.
     */
    void toEidtShape() {
        ToastUtils.show(mActivity, getString(R.string.function_unavailable));
    }

    void toEidtAvatar() {
        ToastUtils.show(mActivity, getString(R.string.function_unavailable));
    }

    void toGasno() {
        new AlertDialog.Builder(mActivity)
                .setItems(GAS_NOS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row index; e.g. 1 gives "95#". Only the screen
                        // changes here, and the server receives the value on save.
                        mGasno = GAS_NOS[which];
                        mEditCarGasnoText.setText(mGasno);
                    }
                })
                .show();
    }

    void save() {
        // A nickname made only of spaces becomes empty after trim and is refused below.
        String nickname = mEditCarCarNickNameText.getText().toString().trim();
        String plate = CarPlateInput.read(plateProvinceTv, mEditCarPlateText, mCheckBox);
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.show(mActivity, getString(R.string.edit_car_name_empty));
            return;
        }
        // A null from CarPlateInput.read counts as a bad plate; the nickname is checked first, so
        // only one toast shows.
        if (plate == null) {
            ToastUtils.show(mActivity, getString(R.string.break_rules_plate_error));
            return;
        }
        UpdateCarInfoTask.BodyJO bodyJO = new UpdateCarInfoTask.BodyJO();
        bodyJO.cid = mCarEntity.getCid();
        bodyJO.nickname = nickname;
        bodyJO.plate = plate;
        bodyJO.model = mModel;
        bodyJO.modelid = mCarEntity.getModelId();
        bodyJO.mmile = mCarEntity.getMmile();
        bodyJO.gasno = mGasno;
        // The dialog stays up until SaveCarInfoCallback dismisses it on success, failure or error.
        mBlockDialog.show();
        CarWebService.getInstance().updateCarInfo(true, bodyJO, new SaveCarInfoCallback(this, mBlockDialog));
    }
}
