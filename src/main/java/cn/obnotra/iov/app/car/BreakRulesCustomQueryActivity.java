/*
 * Edits the data a car's violations are queried with, and uses it. onCreate calls loadSavedQuery,
 * which fills the text fields from the car's detail and then fetches the whole city list to find
 * the saved city by its code; a city picked in the chooser arrives in onActivityResult instead.
 * Both paths end in showCity, which sets mCity and shows only the number fields that city asks
 * for. onQueryStart and saveCarInfo both run checkInput first and read the fields through plate()
 * and tail(), so what they send is trimmed, upper-cased and cut to the city's lengths.
 */
package cn.obnotra.iov.app.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavCar;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetUserCarDetailTask;
import cn.obnotra.iov.app.webapi.task.QueryCarBreakRuleCitiesTask;
import cn.obnotra.iov.app.webapi.task.UpdateCarInfoTask;
import cn.obnotra.iov.app.widget.KeyBoardResizeLayout;
import cn.mitenix.kartor3.R;

import java.util.List;

/**
 * The data a car's violations are queried with: the city, the plate, and the tails of the frame,
 * engine and registration numbers that the city asks for. It shows what was saved for the car
 * given (IntentExtra's car id), and starts the query, or saves the data to the server for that car
 * (the tails beside its licence's numbers) and returns RESULT_OK.
 */
public class BreakRulesCustomQueryActivity extends BaseActivity {
    /**
     * The violation list (BreakRuleListActivity) is reached by this action, with the query in the
     * extras "plate", "citycode", "classno", "engineno" and "registno".
     */
    public static final String ACTION_BREAK_RULE_LIST = "cn.mitenix.kartor3.action.BREAK_RULE_LIST";
    /**
     * Request code for the city chooser; onActivityResult ignores results of any other request.
     */
    private static final int REQUEST_CHOOSE_CITY = 1;

    KeyBoardResizeLayout mKeyBoardResizeLayout;
    ScrollView mScrollView;
    TextView mCarAttributionLabel;
    TextView mChooseCityView;
    EditText mPlateTextView;
    EditText mClassNoTextView;
    Button mQueryButton;
    View mClassNoLayoutView;
    EditText mEngineNoTextView;
    View mEngineNoLayoutView;
    EditText mRegistNoTextView;
    View mRegistNoLayoutView;
    View mVerifyLayoutView;
    EditText mVerifyTextView;
    ImageView mVerifyImageView;
    View relative_tips;
    ImageView image_tips;
    ImageView mNewEnergyCarPlatePromptIv;

    /**
     * The chosen city; it is null until one is shown, and while it is null checkInput refuses both
     * the query and the save.
     */
    private BreakRulesCityBean mCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_rules_custom_query);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(R.string.break_rules_query_title);
        setRightTitle(getString(R.string.save));
        mBlockDialog = new BlockDialog(mActivity);
        mKeyBoardResizeLayout.setKeyBoardStateListener(new KeyBoardResizeLayout.KeyBoardStateListener() {
            @Override
            public void stateChange(int state) {
                // When the soft keyboard appears, the scroll view jumps to its end, bringing the
                // bottom of the form into view above the keyboard.
                if (state == KeyBoardResizeLayout.KEYBOARD_STATE_SHOW) {
                    mScrollView.fullScroll(View.FOCUS_DOWN);
                }
            }
        });
        loadSavedQuery();
    }

    /**
     * The car's plate and tails, and its query city as the city list gives it, with the numbers
     * that it asks for.
     */
    private void loadSavedQuery() {
        CarWebService.getInstance().getUserCarDetail(true, IntentExtra.getCarId(getIntent()),
                new MyAppServerGetTaskCallback<GetUserCarDetailTask.QueryParams, GetUserCarDetailTask.ResJO>() {
                    @Override
                    public void onSuccess(GetUserCarDetailTask.QueryParams q, Void b, GetUserCarDetailTask.ResJO resJO) {
                        CarEntity car = resJO.result;
                        mPlateTextView.setText(car.getPlate());
                        mClassNoTextView.setText(car.getClassno());
                        mEngineNoTextView.setText(car.getEngineno());
                        mRegistNoTextView.setText(car.getRegistno());
                        // The city is looked up only after the detail arrives, because the saved
                        // city code comes from it.
                        loadSavedCity(car.getWzcode());
                    }

                    @Override
                    public boolean acceptResp() {
                        // Responses that arrive after the activity is destroyed are dropped, as
                        // they would fill destroyed views.
                        return !isDestroyedCompat();
                    }
                });
    }

    private void loadSavedCity(final String cityCode) {
        CarWebService.getInstance().getCitiesBreakRuleList(true,
                new MyAppServerGetTaskCallback<Void, QueryCarBreakRuleCitiesTask.ResJO>() {
                    @Override
                    public void onSuccess(Void q, Void b, QueryCarBreakRuleCitiesTask.ResJO resJO) {
                        List<BreakRulesProvinceBean> provinces =
                                BreakRulesCustomQueryChooseCityActivity.parseJson(resJO.result.toString());
                        for (BreakRulesProvinceBean province : provinces) {
                            for (BreakRulesCityBean city : province.citys) {
                                // Every province is searched by city code; with no match, mCity
                                // stays unset and the user must choose a city before querying or
                                // saving.
                                if (city.city_code.equals(cityCode)) {
                                    showCity(city);
                                }
                            }
                        }
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    void onChooseCity() {
        Intent intent = new Intent(mActivity, BreakRulesCustomQueryChooseCityActivity.class);
        // The request mark and title tell the shared chooser screen which use it serves; its pick
        // comes back to onActivityResult under REQUEST_CHOOSE_CITY.
        IntentExtra.setRequestMark(intent, BreakRulesCustomQueryChooseCityActivity.RequestType.BREAK_RULES_CUSTOM_QUERY);
        IntentExtra.setTitle(intent, getString(R.string.break_rules_choose_city));
        startActivityForResult(intent, REQUEST_CHOOSE_CITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled choices leave the current city and fields unchanged.
        if (requestCode != REQUEST_CHOOSE_CITY || resultCode != RESULT_OK) {
            return;
        }
        showCity((BreakRulesCityBean) data.getSerializableExtra(BreakRulesCustomQueryChooseCityActivity.RESULT_KEY_CITY_BEAN));
    }

    private void showCity(BreakRulesCityBean city) {
        mCity = city;
        mChooseCityView.setText(mCity.city_name);
        showTailField(mClassNoLayoutView, mClassNoTextView, mCity.Class, R.string.break_rules_classno_hint);
        showTailField(mEngineNoLayoutView, mEngineNoTextView, mCity.engine, R.string.break_rules_engineno_hint);
        showTailField(mRegistNoLayoutView, mRegistNoTextView, mCity.regist, R.string.break_rules_registno_hint);
    }

    private void showTailField(View layout, EditText editText, int length, int hintResId) {
        // A length of 0 hides the field, and the hint names the length; for example, a city with
        // engine 6 shows the engine field with a hint filled with 6.
        ViewUtils.setVisible(layout, length > 0);
        editText.setHint(getString(hintResId, length));
    }

    void onQueryStart() {
        if (!checkInput()) {
            return;
        }
        Intent intent = new Intent(ACTION_BREAK_RULE_LIST);
        // Limiting the action to this app's package means only an activity in this app can receive
        // the query extras.
        intent.setPackage(getPackageName());
        intent.putExtra("plate", plate());
        intent.putExtra("citycode", mCity.city_code);
        // Numbers the city does not ask for go as null extras, since tail returns null for a
        // length of 0.
        intent.putExtra("classno", tail(mClassNoTextView, mCity.Class));
        intent.putExtra("engineno", tail(mEngineNoTextView, mCity.engine));
        intent.putExtra("registno", tail(mRegistNoTextView, mCity.regist));
        IntentExtra.setPageInfo(intent, mPageInfo);
        // When canStart refuses the intent, nothing is started.
        if (!ActivityNavCommon.canStart(mActivity, intent)) {
            return;
        }
        startActivity(intent);
    }

    void saveCarInfo() {
        if (!checkInput()) {
            return;
        }
        UpdateCarInfoTask.BodyJO bodyJO = new UpdateCarInfoTask.BodyJO();
        // The save goes to the car given in the intent, the same one loadSavedQuery read.
        bodyJO.cid = IntentExtra.getCarId(getIntent());
        bodyJO.plate = plate();
        bodyJO.wzname = mCity.city_name;
        bodyJO.wzcode = mCity.city_code;
        bodyJO.classno = tail(mClassNoTextView, mCity.Class);
        bodyJO.engineno = tail(mEngineNoTextView, mCity.engine);
        bodyJO.registno = tail(mRegistNoTextView, mCity.regist);
        // The blocking dialog is shown before the request and is handed to the callback along with
        // this activity.
        mBlockDialog.show();
        CarWebService.getInstance().updateCarInfo(true, bodyJO, new SaveCarInfoCallback(this, mBlockDialog));
    }

    /**
     * A city is chosen, the plate is well formed and the numbers the city asks for are long
     * enough; otherwise says what is missing.
     */
    private boolean checkInput() {
        String error = null;
        // Checks run in order and only the first failure is reported; a number field is checked
        // only when the city asks for it, and a failure repeats that field's hint with the
        // required length.
        if (mCity == null) {
            error = getString(R.string.break_rules_choose_city);
        } else if (!CarPlateInput.isPlate(plate())) {
            error = getString(R.string.break_rules_plate_error);
        } else if (mCity.Class > 0 && tail(mClassNoTextView, mCity.Class) == null) {
            error = getString(R.string.break_rules_classno_hint, mCity.Class);
        } else if (mCity.engine > 0 && tail(mEngineNoTextView, mCity.engine) == null) {
            error = getString(R.string.break_rules_engineno_hint, mCity.engine);
        } else if (mCity.regist > 0 && tail(mRegistNoTextView, mCity.regist) == null) {
            error = getString(R.string.break_rules_registno_hint, mCity.regist);
        }
        if (error != null) {
            ToastUtils.show(mActivity, error);
        }
        return error == null;
    }

    private String plate() {
        // Trimmed and upper-cased so that the check, the query and the save all see the same
        // plate.
        return mPlateTextView.getText().toString().trim().toUpperCase();
    }

    /**
     * The last length characters typed, or null when fewer were typed or none are asked for.
     */
    private static String tail(EditText editText, int length) {
        String text = editText.getText().toString().trim().toUpperCase();
        // For example, " ab12345 " with length 4 gives "2345"; "123" with length 6 gives null, and
        // so does any text with length 0.
        return length > 0 && text.length() >= length ? text.substring(text.length() - length) : null;
    }

    /**
     * The city's verification code picture is not served by the app server.
     */
    void loadVerifyImage() {
        ToastUtils.show(mActivity, getString(R.string.function_unavailable));
    }

    void goToTips() {
        // Opens the car-licence tip screen, passing on this page's info.
        ActivityNavCar.getInstance().starCarInfoTipsActivity(mActivity,
                CarInfoTipsActivity.DrivingLicenseType.CAR_LICENCE_HINT, mPageInfo);
    }

    void newEnergyCarPlatePrompt() {
        ToastUtils.show(mActivity, getString(R.string.break_rules_new_energy_plate));
    }
}
