/*
 * Drives the car settings screens through Robolectric against a local AppServer whose state each
 * test seeds and then reads back. setUp starts the server, logs a user in and adds the one car
 * every test edits. openHub builds EditCarActivity for that car and waits for it to load, and
 * openNext builds whichever screen the previous one started. Tests click through the UI and hand
 * result intents back with receiveResult. They poll with AppTestSupport.waitFor for server
 * answers, then assert on the server's stored car fields and on the car list held by AppHelper.
 */
package cn.obnotra.iov.app.car;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.car.events.AlreadyInsureActivity;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Editing one of the user's cars: the hub's query city and default switch, its insurance row, the
 * licence data and the base data with its model, each saved on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class EditCarTest {
    /**
     * A fresh server is started for each test and stopped in tearDown, so no user or car carries
     * over from one test to the next.
     */
    private AppServer mServer;
    private String mCarId;
    /**
     * Kept so licenceDataIsSaved can pause and resume the same hub instance after the licence
     * editor closes, which makes the hub show the car again.
     */
    private ActivityController<EditCarActivity> mHubController;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
        // The id of the logged-in user owns the car added next; hubSavesQueryCityAndDefault looks
        // the same id up again by mobile number.
        String uid = AppTestSupport.login(mServer, "13700000031");
        // Every test edits this car, and its plate is what openHub waits for.
        mCarId = mServer.getState().addCar(uid, "粤B12345", "小白");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Builds the hub for mCarId through create, start and resume, and returns only once the car's
     * plate has appeared, so later clicks act on a loaded screen rather than an empty one.
     */
    private EditCarActivity openHub() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCarActivity.class);
        IntentExtra.setCarId(intent, mCarId);
        mHubController = Robolectric.buildActivity(EditCarActivity.class, intent).setup();
        EditCarActivity hub = mHubController.get();
        TextView plate = (TextView) hub.findViewById(R.id.edit_car_plate_text);
        AppTestSupport.waitFor(() -> "粤B12345".equals(plate.getText().toString()));
        return hub;
    }

    /**
     * Takes the intent that the given activity last started with startActivity and checks that it
     * targets the expected class. It then builds that screen from the same intent, so extras such
     * as the car id carry over. If nothing was started, next is null and the class check throws a
     * NullPointerException.
     */
    private <T extends Activity> T openNext(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Reads the car list that AppHelper holds for the user rather than the server's, and returns
     * the id at index 0, or null for an empty list; the tests use it to see which car the app puts
     * first.
     */
    private static String firstCar(String uid) {
        java.util.List<CarInfo> cars = AppHelper.getInstance().getCarData().getMyCarList(uid);
        return cars.isEmpty() ? null : cars.get(0).carId;
    }

    @Test
    public void hubSavesQueryCityAndDefault() throws Exception {
        String uid = mServer.getState().findUserId("13700000031");
        String first = mServer.getState().addCar(uid, "粤B11111", "大白");
        // The second car is made the default, so the car under test starts out as not default.
        mServer.getState().setCarField(first, "isdefault", "1");
        EditCarActivity hub = openHub();
        // The query city row starts its chooser for a result, so the intent is read with
        // getNextStartedActivityForResult and reused when the result is routed back.
        AppTestSupport.click(hub, R.id.edit_car_query_city_layout);
        Intent chooseIntent = shadowOf(hub).getNextStartedActivityForResult().intent;
        BreakRulesCustomQueryChooseCityActivity chooser =
                Robolectric.buildActivity(BreakRulesCustomQueryChooseCityActivity.class, chooseIntent).setup().get();
        ListView provinces = (ListView) chooser.findViewById(R.id.list_province);
        // The provinces load asynchronously; a click before the adapter fills would hit an empty
        // list.
        AppTestSupport.waitFor(() -> provinces.getAdapter().getCount() > 0);
        // Position 3 in the province list and then position 0 in the city list give the city name
        // and the wzcode that are asserted below.
        provinces.performItemClick(null, 3, 3);
        ((ListView) chooser.findViewById(R.id.list_city)).performItemClick(null, 0, 0);
        // The chooser's result intent is delivered to the hub by hand, as if Android had returned
        // it.
        shadowOf(hub).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());

        TextView city = (TextView) hub.findViewById(R.id.edit_car_query_city_text);
        AppTestSupport.waitFor(() -> "广州".equals(city.getText().toString()));
        // No save button is pressed; the server field is asserted as soon as the hub shows the new
        // city.
        assertEquals("GD_GZ", mServer.getState().getCarField(mCarId, "wzcode"));
        // The user's default car comes first in the car list fetched again after a save.
        AppTestSupport.waitFor(() -> first.equals(firstCar(uid)));

        // The server field is polled before the app's list, because the list shows the new default
        // only after it has been fetched again.
        AppTestSupport.click(hub, R.id.edit_car_default_box);
        AppTestSupport.waitFor(() -> "1".equals(mServer.getState().getCarField(mCarId, "isdefault")));
        AppTestSupport.waitFor(() -> mCarId.equals(firstCar(uid)));
        // The insurance row opens the car's insurance.
        AppTestSupport.click(hub, R.id.car_insurance_info_layout);
        // The insurance screen receives the same car id in its intent.
        assertEquals(mCarId, IntentExtra.getCarId(openNext(hub, AlreadyInsureActivity.class).getIntent()));
    }

    @Test
    public void licenceDataIsSaved() throws Exception {
        EditCarActivity hub = openHub();
        AppTestSupport.click(hub, R.id.car_license_info_layout);
        // The licence row opens an intro screen first, and that screen's header action opens the
        // editor.
        CarLicenseIntroActivity intro = openNext(hub, CarLicenseIntroActivity.class);
        AppTestSupport.click(intro, R.id.header_right_title);
        EditCarLicenseActivity licence = openNext(intro, EditCarLicenseActivity.class);
        // The prefix label shows the first character of the stored plate 粤B12345; waiting for it
        // shows that the editor has loaded the car.
        AppTestSupport.waitFor(() -> "粤".equals(((TextView) licence.findViewById(R.id.plate_tv)).getText().toString()));

        AppTestSupport.click(licence, R.id.plate_layout);
        // Item 0 of the prefix dialog is picked, and idling the main looper lets its click handler
        // run before the number is typed; the saved plate then starts with 京.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) licence.findViewById(R.id.edit_car_plate_text)).setText("A8888");
        AppTestSupport.click(licence, R.id.header_right_title);
        assertEquals("请输入正确的车牌号", AppTestSupport.latestToastText());

        ((EditText) licence.findViewById(R.id.edit_car_plate_text)).setText("A88888");
        ((EditText) licence.findViewById(R.id.edit_car_car_frame_no_text)).setText("lsvab1234567");
        ((EditText) licence.findViewById(R.id.edit_car_engines_text)).setText("E654321");
        AppTestSupport.click(licence, R.id.header_right_title);
        // The fields are read only after the editor finishes, which happens once the save has gone
        // through.
        AppTestSupport.waitFor(licence::isFinishing);
        assertEquals("京A88888", mServer.getState().getCarField(mCarId, "plate"));
        // The frame number was typed in lower case and is stored in upper case.
        assertEquals("LSVAB1234567", mServer.getState().getCarField(mCarId, "vin"));

        // Back on the hub the car is loaded again, with its licence complete.
        mHubController.pause().resume();
        TextView complete = (TextView) hub.findViewById(R.id.car_license_info_complete);
        AppTestSupport.waitFor(() -> "已完善".equals(complete.getText().toString()));
    }

    @Test
    public void baseDataIsSaved() throws Exception {
        EditCarActivity hub = openHub();
        AppTestSupport.click(hub, R.id.base_info_layout);
        EditCarBaseInfoActivity base = openNext(hub, EditCarBaseInfoActivity.class);
        ((EditText) base.findViewById(R.id.edit_car_car_nick_name_text)).setText("");
        // An empty nickname is refused with a toast.
        AppTestSupport.click(base, R.id.header_right_title);
        assertEquals("请输入车辆昵称", AppTestSupport.latestToastText());

        ((EditText) base.findViewById(R.id.edit_car_car_nick_name_text)).setText("大白");
        // Ticking the no-plate box makes the stored plate empty, as the assert on plate below
        // shows.
        AppTestSupport.click(base, R.id.edit_car_no_plate);
        AppTestSupport.click(base, R.id.edit_car_gasno_layout);
        // Item 1 of the fuel grade dialog is stored as 95#; idling the looper lets the dialog's
        // click reach the screen before it saves.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.click(base, R.id.header_right_title);
        AppTestSupport.waitFor(base::isFinishing);
        assertEquals("大白", mServer.getState().getCarField(mCarId, "nickname"));
        assertEquals("", mServer.getState().getCarField(mCarId, "plate"));
        assertEquals("95#", mServer.getState().getCarField(mCarId, "gasno"));
        // The "my" page's car list is fetched again, with the new name.
        AppTestSupport.waitFor(() -> {
            // Uses AppHelper's logged-in user id and accepts a null or empty list while the fetch
            // is pending; the user has a single car, so index 0 must carry the saved nickname.
            java.util.List<CarInfo> cars = AppHelper.getInstance().getCarData().getMyCarList(AppHelper.getInstance().getUserId());
            return cars != null && !cars.isEmpty() && "大白".equals(cars.get(0).getDisplayName());
        });
    }

    @Test
    public void modelIsChangedOnTheModelScreen() throws Exception {
        EditCarActivity hub = openHub();
        AppTestSupport.click(hub, R.id.base_info_layout);
        EditCarBaseInfoActivity base = openNext(hub, EditCarBaseInfoActivity.class);
        AppTestSupport.click(base, R.id.edit_car_car_type_layout);
        // The model row is started for a result; its intent both builds the model screen and
        // routes that screen's result back.
        Intent modelIntent = shadowOf(base).getNextStartedActivityForResult().intent;
        AddCarModelActivity modelScreen = Robolectric.buildActivity(AddCarModelActivity.class, modelIntent).setup().get();

        // A brand and model of the catalogue, then its second displacement.
        AddCarTest.chooseCatalogueModel(modelScreen);
        AppTestSupport.click(modelScreen, R.id.add_car_edit_car_displacement_layout);
        // The displacement row opens a dialog whose choices sit in a RecyclerView.
        RecyclerView choices = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.action_dialog_list);
        // A RecyclerView has no child views until it is measured and laid out, so it is given a
        // fixed size of 480 by 800; only then does getChildAt(1), the second displacement, exist.
        choices.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        choices.layout(0, 0, 480, 800);
        choices.getChildAt(1).performClick();
        // The model screen's header action sets its result, which the test then passes to the base
        // screen by hand.
        AppTestSupport.click(modelScreen, R.id.header_right_title);
        shadowOf(base).receiveResult(modelIntent, Activity.RESULT_OK, shadowOf(modelScreen).getResultIntent());

        assertEquals("卡罗拉 2019款", ((TextView) base.findViewById(R.id.edit_car_car_type_text)).getText().toString());
        // Choosing the model also changes the fuel grade shown to 92#, and saving stores that
        // grade together with the model name and id.
        assertEquals("92#", ((TextView) base.findViewById(R.id.edit_car_gasno_text)).getText().toString());
        AppTestSupport.click(base, R.id.header_right_title);
        AppTestSupport.waitFor(base::isFinishing);
        assertEquals("卡罗拉 2019款", mServer.getState().getCarField(mCarId, "model"));
        assertEquals("k1002", mServer.getState().getCarField(mCarId, "modelid"));
        assertEquals("92#", mServer.getState().getCarField(mCarId, "gasno"));
    }
}
