/*
 * Opens each car event screen (maintenance, annual inspection, licence renewal and insurance) with
 * the car id and the back-to-main-refresh flag. Each test fills the screen through the UI, saves,
 * and reads the fields the server stored. Dates are set on the DateActionSheetDialog in code, and
 * seconds() gives the expected Unix seconds for a local calendar day. TipSubscriber is registered
 * on the global bus in setUp and unregistered in tearDown; it keeps the last ReportTipData in
 * mPostedTip for the tests to check. Some tests then open EditCarActivity or the same screen again
 * to see the saved data loaded back.
 */
package cn.obnotra.iov.app.car.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.car.EditCarActivity;
import cn.obnotra.iov.app.car.InsuranceCompanyActivity;
import cn.obnotra.iov.app.chat.ui.DateActionSheetDialog;
import cn.obnotra.iov.app.report.bean.ReportTipData;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * The car event screens against the app server stand-in: what is picked and typed is saved for
 * the car, and the reminders fetched after are posted for the day report.
 */
@RunWith(RobolectricTestRunner.class)
public class CarEventsTest {
    private AppServer mServer;
    private String mUid;
    private String mCarId;
    /**
     * Written by the subscriber and read by the test thread, and volatile so that a write from
     * another thread is seen. It stays null until something is posted and holds only the latest
     * event.
     */
    private volatile ReportTipData mPostedTip;

    /**
     * Receives what the screens post on the global bus.
     */
    public class TipSubscriber {
        public void onEvent(ReportTipData data) {
            // Each post overwrites the one before, so the asserts see only the latest.
            mPostedTip = data;
        }
    }

    private final TipSubscriber mSubscriber = new TipSubscriber();

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
        mUid = AppTestSupport.login(mServer, "13700000001");
        mCarId = mServer.getState().addCar(mUid, "渝A10001", "小蓝");
        // Registered before any screen opens, so a post made by a save is not missed.
        EventBusManager.global().register(mSubscriber);
    }

    @After
    public void tearDown() {
        EventBusManager.global().unregister(mSubscriber);
        mServer.stop();
    }

    private <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        IntentExtra.setCarId(intent, mCarId);
        IntentExtra.setIsBackMainRefresh(intent, true);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Clicks the row that opens the date sheet, turns the sheet to the day and presses done.
     */
    private static void pickDate(Activity activity, int rowId, int year, int month, int day) {
        // The row click must show the sheet at once. The latest dialog is taken to be that sheet,
        // and the cast would fail if another dialog had opened after it.
        AppTestSupport.click(activity, rowId);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ((DateActionSheetDialog) sheet).setNowDate(year, month, day);
        // Done applies the date through the screen's own handler, so the screen's checks, such as
        // refusing a month before this one or a day that is not after today, run as they would for
        // a user.
        sheet.findViewById(R.id.date_sheet_done).performClick();
    }

    private static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /**
     * The car's settings, opened afterwards, show the part as complete.
     */
    private void assertCompleteInSettings(int viewId) throws Exception {
        EditCarActivity hub = open(EditCarActivity.class);
        AppTestSupport.waitFor(() -> "已完善".equals(text(hub, viewId)));
    }

    /**
     * Midnight in local time of the given day, in seconds, with a 1-based month turned into
     * Calendar's 0-based one. clear() drops the current time of day and milliseconds, so two calls
     * for the same day always agree; seconds(2020, 5, 17) is midnight of 17 May 2020 in the
     * default time zone.
     */
    private static long seconds(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis() / 1000;
    }

    @Test
    public void maintenanceIsCheckedSavedAndItsRemindersPosted() throws Exception {
        AlreadyMaintainActivity activity = open(AlreadyMaintainActivity.class);

        AppTestSupport.click(activity, R.id.header_right_title);
        // The checks come in order: first a missing date, then a missing mileage, then a mileage
        // of 12.5, which is refused while 35000 is accepted. Each gives its own toast and the
        // screen stays open.
        assertEquals("请选择保养时间", AppTestSupport.latestToastText());

        pickDate(activity, R.id.events_maintain_time_layout, 2020, 5, 17);
        assertEquals("2020年05月17日", ((TextView) activity.findViewById(R.id.events_maintain_time_tv)).getText().toString());

        EditText mileage = (EditText) activity.findViewById(R.id.events_maintain_mileage_tv);
        AppTestSupport.click(activity, R.id.header_right_title);
        assertEquals("请输入保养里程", AppTestSupport.latestToastText());
        mileage.setText("12.5");
        AppTestSupport.click(activity, R.id.header_right_title);
        assertEquals("请输入正确的里程", AppTestSupport.latestToastText());

        mileage.setText("35000");
        ((EditText) activity.findViewById(R.id.events_maintain_content)).setText("换机油");
        AppTestSupport.click(activity, R.id.header_right_title);
        AppTestSupport.waitFor(activity::isFinishing);

        // The picked day is stored as midnight seconds and the mileage as a long.
        assertEquals(seconds(2020, 5, 17), mServer.getState().getCarEvent(mCarId, "repairtime"));
        assertEquals(35000L, mServer.getState().getCarEvent(mCarId, "repairmile"));
        assertEquals("换机油", mServer.getState().getCarEvent(mCarId, "repairdec"));
        assertNotNull(mPostedTip);
        // The tip posted after the save asks the day report to refresh.
        assertTrue(mPostedTip.isRefreshDayData);
        assertCompleteInSettings(R.id.car_maintain_info_complete);
    }

    @Test
    public void annualInspectionSavesItsDayAndTheMonthItIsDue() throws Exception {
        AlreadyAnnualActivity activity = open(AlreadyAnnualActivity.class);

        AppTestSupport.click(activity, R.id.header_right_title);
        // This screen gives one toast for any missing field.
        assertEquals("请将信息填写完整", AppTestSupport.latestToastText());

        Calendar now = Calendar.getInstance();
        String today = TimeUtils.getDate(now.getTimeInMillis(), "yyyy年MM月dd日");
        pickDate(activity, R.id.this_examination_time_layout, now.get(Calendar.YEAR),
                now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        assertEquals(today, ((TextView) activity.findViewById(R.id.this_examination_time_tv)).getText().toString());

        // The expiry is picked by month; a month before this one is refused.
        pickDate(activity, R.id.examination_expire_time_layout, now.get(Calendar.YEAR) - 1, 3, 1);
        assertEquals("不能选择本月以前的月份", AppTestSupport.latestToastText());
        int dueYear = now.get(Calendar.YEAR) + 1;
        // March of next year is after the current month whatever today's date is, so this pick is
        // accepted.
        pickDate(activity, R.id.examination_expire_time_layout, dueYear, 3, 1);
        assertEquals(dueYear + "年03月",
                ((TextView) activity.findViewById(R.id.examination_expire_time_tv)).getText().toString());

        AppTestSupport.click(activity, R.id.header_right_title);
        AppTestSupport.waitFor(activity::isFinishing);
        assertEquals(seconds(dueYear, 3, 1), mServer.getState().getCarEvent(mCarId, "nsexpiretime"));
        // Today's expected value is built from the same Calendar fields that were used to pick it.
        assertEquals(seconds(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)),
                mServer.getState().getCarEvent(mCarId, "nsthistime"));
        assertNotNull(mPostedTip);
        assertCompleteInSettings(R.id.car_annual_info_complete);
    }

    @Test
    public void renewedLicenceIsSavedValidForEverOrUntilItsExpiry() throws Exception {
        AlreadyLicenseActivity activity = open(AlreadyLicenseActivity.class);

        pickDate(activity, R.id.update_driver_license_time, 2019, 8, 20);
        assertEquals("2019年08月20日", text(activity, R.id.this_driver_license_time_tv));
        AppTestSupport.click(activity, R.id.header_right_title);
        assertEquals("请将信息填写完整", AppTestSupport.latestToastText());

        // An expiry that is not after today is refused.
        Calendar now = Calendar.getInstance();
        pickDate(activity, R.id.update_driver_license_valid_period, now.get(Calendar.YEAR),
                now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        // Today itself is refused, and the expiry label stays empty.
        assertEquals("请选择今天以后的日期", AppTestSupport.latestToastText());
        assertEquals("", text(activity, R.id.update_driver_license_valid_period_tv));

        // Valid for ever: the expiry row goes and the licence can be saved without one.
        AppTestSupport.click(activity, R.id.update_driver_license_long_term_effective_check);
        assertEquals(View.GONE, activity.findViewById(R.id.update_driver_license_valid_period).getVisibility());
        // With long-term validity ticked, the save goes through without an expiry.
        AppTestSupport.click(activity, R.id.header_right_title);
        AppTestSupport.waitFor(activity::isFinishing);
        // The licence is stored for the user, not the car: the renewal day as a string of seconds
        // and the long-term flag as 1.
        assertEquals(String.valueOf(seconds(2019, 8, 20)), mServer.getState().getLicense(mUid, "license_time"));
        assertEquals("1", mServer.getState().getLicense(mUid, "is_license_valid"));
        assertNotNull(mPostedTip);
    }

    @Test
    public void insuranceIsSavedAndShownWhenTheScreenOpensAgain() throws Exception {
        AlreadyInsureActivity activity = open(AlreadyInsureActivity.class);
        // The latest dialog right after setup is taken as the loading dialog; waiting for it to
        // close means the screen's first fetch is done before its rows are used.
        Dialog loading = ShadowDialog.getLatestDialog();
        AppTestSupport.waitFor(() -> !loading.isShowing());

        AppTestSupport.click(activity, R.id.events_insure_insurance_layout);
        Intent insurerRequest = shadowOf(activity).getNextStartedActivityForResult().intent;
        InsuranceCompanyActivity insurers =
                Robolectric.buildActivity(InsuranceCompanyActivity.class, new Intent(insurerRequest)).setup().get();
        ((ListView) ((ViewGroup) insurers.findViewById(R.id.common_content)).getChildAt(0)).performItemClick(null, 1, 1);
        // Position 1 of the insurer list is stored as 平安保险; the list screen's own result code and
        // data are passed back unchanged.
        shadowOf(activity).receiveResult(insurerRequest, shadowOf(insurers).getResultCode(), shadowOf(insurers).getResultIntent());

        AppTestSupport.click(activity, R.id.events_bxcity_layout);
        Intent cityRequest = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The city picker is only checked by class name and title and is never built; its answer
        // is an intent made by hand with a city name and code.
        assertEquals("cn.obnotra.iov.app.util.city.ChooseCityActivity", cityRequest.getComponent().getClassName());
        assertEquals("选择投保城市", IntentExtra.getTitle(cityRequest));
        Intent city = new Intent();
        IntentExtra.setCityName(city, "重庆");
        IntentExtra.setCityCode(city, "500100");
        shadowOf(activity).receiveResult(cityRequest, Activity.RESULT_OK, city);
        // The screen shows the city name, and the code is what gets stored.
        assertEquals("重庆", text(activity, R.id.events_bxcity_tv));

        pickDate(activity, R.id.events_insure_this_time_layout, 2023, 6, 1);
        // The expiry falls in next year so that it lies ahead of today whatever the date, while
        // this year's insurance date is fixed.
        int expiryYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        pickDate(activity, R.id.events_insure_expire_time_layout, expiryYear, 6, 1);
        assertEquals(expiryYear + "年06月01日", text(activity, R.id.events_insure_expire_time_tv));
        AppTestSupport.click(activity, R.id.header_right_title);
        AppTestSupport.waitFor(activity::isFinishing);
        assertEquals("平安保险", mServer.getState().getCarEvent(mCarId, "insurance"));
        assertEquals("500100", mServer.getState().getCarEvent(mCarId, "bxcitycode"));
        assertEquals(seconds(2023, 6, 1), mServer.getState().getCarEvent(mCarId, "bxthistime"));
        assertEquals(seconds(expiryYear, 6, 1), mServer.getState().getCarEvent(mCarId, "bxexpiretime"));

        // A new instance has to load the insurance again, so it must show the saved insurer, city
        // and expiry.
        AlreadyInsureActivity again = open(AlreadyInsureActivity.class);
        AppTestSupport.waitFor(() -> "平安保险".equals(text(again, R.id.events_insure_insurance_tv)));
        assertEquals("重庆", text(again, R.id.events_bxcity_tv));
        assertEquals(expiryYear + "年06月01日", text(again, R.id.events_insure_expire_time_tv));
    }
}
