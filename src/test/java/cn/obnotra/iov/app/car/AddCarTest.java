/*
 * Runs adding a car end to end against an AppServer started and stopped around each test. From the
 * "my" tab, the add button opens the model screen, which refuses to go on without a model and then
 * without a displacement. The model comes from the server's catalogue through the type chooser,
 * and the displacement from a dialog list. The maintenance screen then validates the mileage it is
 * given and saves the car. Once the model screen has received its result, the "my" tab lists the
 * car, and the server holds its last maintenance mileage.
 */
package cn.obnotra.iov.app.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.car.typechoose.CarTypeChooseActivity;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.home.MainActivity;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


/**
 * Adding a car: its model and displacement, then its maintenance data; the car is saved on the
 * server and the car list stored afterwards has it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCarTest {
    private AppServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void carWithModelAndMaintenanceIsAddedAndListed() throws Exception {
        String uid = AppTestSupport.login(mServer, "13700000021");
        // Main is set up fully so its tab bar exists; it is paused when the model screen starts.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) mainController.get().getTabBarView()).getChildAt(2).performClick();
        // Running the main looper lets the tab switch finish before the add button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.click(mainController.get(), R.id.add_car);
        // Pausing main before reading the started intent matches main going to the background
        // behind the model screen.
        Intent intent = shadowOf(mainController.pause().get()).getNextStartedActivity();
        AddCarModelActivity modelScreen = Robolectric.buildActivity(AddCarModelActivity.class, intent).setup().get();
        // With nothing chosen yet, next step is refused with a toast asking for the model.
        AppTestSupport.click(modelScreen, R.id.add_car_next_step_btn);
        assertEquals("请选择车型", AppTestSupport.latestToastText());

        // The model: a brand, then one of its models, from the server's catalogue.
        chooseCatalogueModel(modelScreen);

        AppTestSupport.click(modelScreen, R.id.add_car_next_step_btn);
        // Once the model is set, the next refusal asks for the displacement, which shows that the
        // two are checked in that order.
        assertEquals("请选择排量", AppTestSupport.latestToastText());
        AppTestSupport.click(modelScreen, R.id.add_car_edit_car_displacement_layout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView choices = (RecyclerView) dialog.findViewById(R.id.action_dialog_list);
        // The dialog's RecyclerView is measured and laid out by hand so it has child views;
        // without this, getChildAt returns null.
        choices.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        choices.layout(0, 0, 480, 800);
        // The second displacement option is picked, and the dialog closes on its own after the
        // tap.
        choices.getChildAt(1).performClick();
        assertFalse(dialog.isShowing());

        AppTestSupport.click(modelScreen, R.id.add_car_next_step_btn);
        // The maintenance screen is started for a result, and that result is later handed back to
        // the model screen.
        Intent next = shadowOf(modelScreen).getNextStartedActivityForResult().intent;
        CompleteCarInfoSettingActivity infoScreen = Robolectric.buildActivity(CompleteCarInfoSettingActivity.class, next)
                .setup().get();
        // The interval of the displacement chosen is offered.
        assertEquals("7500", ((android.widget.TextView) infoScreen.findViewById(R.id.car_maintain_interval_text))
                .getText().toString());

        // The maintenance button is clicked before its mileage fields are filled.
        AppTestSupport.click(infoScreen, R.id.check_btn_maintain);
        ((EditText) infoScreen.findViewById(R.id.car_total_mileage_text)).setText("12000");
        ((EditText) infoScreen.findViewById(R.id.car_last_maintain_text)).setText("15000");
        // A last maintenance at 15000 above the total of 12000 is refused with a toast, and
        // nothing is saved.
        AppTestSupport.click(infoScreen, R.id.confirm_btn);
        assertEquals("上次保养里程不能大于总里程", AppTestSupport.latestToastText());

        ((EditText) infoScreen.findViewById(R.id.car_last_maintain_text)).setText("10000");
        // At 10000, no more than the 12000 total, the data is accepted; saving is asynchronous, so
        // the test waits for the screen to finish.
        AppTestSupport.click(infoScreen, R.id.confirm_btn);
        AppTestSupport.waitFor(infoScreen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(infoScreen).getResultCode());
        // The model screen closes with it; back on the "my" page, the car is listed once the car
        // list fetched afterwards has come.
        shadowOf(modelScreen).receiveResult(next, Activity.RESULT_OK, null);
        // The model screen finishes as soon as it gets the maintenance screen's OK.
        assertTrue(modelScreen.isFinishing());
        // Resuming main lets the "my" tab show the car list fetched after the car was added.
        mainController.resume();
        ListView cars = (ListView) mainController.get().findViewById(R.id.my_car_list_view);
        AppTestSupport.waitFor(() -> cars.getCount() == 1);
        // The list item's label is the model name chosen from the catalogue.
        assertEquals("卡罗拉 2019款", cars.getAdapter().getItem(0));
        CarInfo car = AppHelper.getInstance().getCarData().getMyCarList(uid).get(0);
        // The server keeps the last maintenance mileage of 10000 as the car's repairmile event.
        assertEquals(10000L, mServer.getState().getCarEvent(car.carId, "repairmile"));
    }

    /**
     * Chooses 丰田 卡罗拉 2019款 from the server's catalogue on the model screen's chooser.
     */
    static void chooseCatalogueModel(AddCarModelActivity modelScreen) throws InterruptedException {
        // Opens the type chooser for a result from the model screen.
        AppTestSupport.click(modelScreen, R.id.add_car_edit_car_type_layout);
        Intent choose = shadowOf(modelScreen).getNextStartedActivityForResult().intent;
        CarTypeChooseActivity chooser = Robolectric.buildActivity(CarTypeChooseActivity.class, new Intent(choose)).setup().get();
        // The chooser's list is the first child of its content container.
        ListView list = (ListView) ((ViewGroup) chooser.findViewById(R.id.common_content)).getChildAt(0);
        // The first wait covers the brand list loading from the server; tapping the first brand
        // then swaps the same list to that brand's models.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && "丰田".equals(list.getAdapter().getItem(0)));
        list.performItemClick(null, 0, 0);
        AppTestSupport.waitFor(() -> "卡罗拉 2019款".equals(list.getAdapter().getItem(0)));
        list.performItemClick(null, 0, 0);
        // The chooser's result code and intent are handed back to the model screen as if it had
        // received them on its own.
        shadowOf(modelScreen).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }
}
