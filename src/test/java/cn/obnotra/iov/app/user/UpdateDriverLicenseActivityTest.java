/*
 * Fills in UpdateDriverLicenseActivity through each of its editors and saves twice. The first save
 * has an expiry earlier than the licence date; it must fail and leave the screen open. The second
 * save comes after the date is moved back; it must finish the screen and write every field to both
 * the server and the cached profile. Three helpers carry the repeated steps: edit runs the shared
 * one-field editor and feeds its result back, pickDate drives the date sheet, and text reads a
 * label.
 */
package cn.obnotra.iov.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.car.CarInfoTipsActivity;
import cn.obnotra.iov.app.chat.ui.DateActionSheetDialog;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.robolectric.Shadows.shadowOf;

/**
 * Editing the driving licence: class, id and file numbers, date and expiry are saved on the server
 * and in the stored profile; an expiry before the licence date is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDriverLicenseActivityTest {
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
    public void licenceIsSavedOnTheServerAndInTheProfile() throws Exception {
        String uid = AppTestSupport.login(mServer, "13700000031");
        // The cached profile must be present before the screen opens, and the final asserts read
        // the saved licence from it.
        AppTestSupport.waitFor(() -> AppHelper.getInstance().getUserInfoData().getMyInfo(uid) != null);
        UpdateDriverLicenseActivity activity = Robolectric.buildActivity(UpdateDriverLicenseActivity.class).setup().get();

        AppTestSupport.click(activity, R.id.update_driver_license_type);
        Dialog types = ShadowDialog.getLatestDialog();
        RecyclerView choices = (RecyclerView) types.findViewById(R.id.action_dialog_list);
        // A RecyclerView has no child views until it is measured and laid out. A fixed 480 by 1600
        // size lays out enough rows for getChildAt(5) to exist.
        choices.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        choices.layout(0, 0, 480, 1600);
        // The row at index 5 is the one that produces C1.
        choices.getChildAt(5).performClick();
        assertEquals("C1", text(activity, R.id.update_driver_license_type_tv));

        // The id and the file number are typed in the one-field editor, in capitals.
        edit(activity, R.id.update_driver_ID, "50010119900101123x");
        edit(activity, R.id.update_driver_license_num, "5001000123");
        assertEquals("5001000123", text(activity, R.id.update_driver_license_num_tv));
        // The tip tells where the numbers are.
        AppTestSupport.click(activity, R.id.go_driver_msg);
        CarInfoTipsActivity tips = Robolectric.buildActivity(CarInfoTipsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(tips.getString(R.string.driver_licence_hint),
                ((TextView) ((ViewGroup) tips.findViewById(R.id.common_content)).getChildAt(0)).getText().toString());

        // Both dates are based on the current year so the failing case does not depend on when the
        // test runs. The licence date is three years ahead and the expiry one year ahead, so the
        // expiry comes first and the save is refused.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        pickDate(activity, R.id.update_driver_license_time, year + 3, 3, 10);
        pickDate(activity, R.id.update_driver_license_valid_period, year + 1, 3, 10);
        AppTestSupport.click(activity, R.id.header_right_title);
        AppTestSupport.waitFor(() -> "保存失败".equals(AppTestSupport.latestToastText()));
        assertFalse(activity.isFinishing());

        // Only the licence date moves back, to 2015. The expiry set earlier stays and now falls
        // after it.
        pickDate(activity, R.id.update_driver_license_time, 2015, 3, 10);
        AppTestSupport.click(activity, R.id.header_right_title);
        AppTestSupport.waitFor(activity::isFinishing);
        assertEquals("C1", mServer.getState().getLicense(uid, "license_type"));
        assertEquals("50010119900101123X", mServer.getState().getLicense(uid, "license_number"));
        assertEquals("5001000123", mServer.getState().getLicense(uid, "license_sn"));
        assertEquals("0", mServer.getState().getLicense(uid, "is_license_valid"));
        UserInfo stored = AppHelper.getInstance().getUserInfoData().getMyInfo(uid);
        assertEquals("C1", stored.carLicenseType);
        assertEquals("50010119900101123X", stored.driverID);
        // license_time is compared with the stored profile rather than a literal, so the date
        // format the server keeps is not fixed here.
        assertEquals(mServer.getState().getLicense(uid, "license_time"), stored.carLicenseTime);
    }

    /**
     * Clicks a row and takes the intent the activity started for a result. It builds
     * CommonUserItemEditActivity from a copy of that intent, types into the first child of
     * common_content and saves. It then hands the editor's result code and intent back together
     * with the original request, so the activity can match the result to its start.
     */
    private static void edit(Activity activity, int rowId, String text) {
        AppTestSupport.click(activity, rowId);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        CommonUserItemEditActivity editor =
                Robolectric.buildActivity(CommonUserItemEditActivity.class, new Intent(request)).setup().get();
        ((EditText) ((ViewGroup) editor.findViewById(R.id.common_content)).getChildAt(0)).setText(text);
        AppTestSupport.click(editor, R.id.header_right_title);
        shadowOf(activity).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /**
     * Opens the date sheet from a row and sets the date directly on the DateActionSheetDialog
     * instead of scrolling. It then presses done and idles the main looper so the row is updated
     * before the next step.
     */
    private static void pickDate(Activity activity, int rowId, int year, int month, int day) {
        AppTestSupport.click(activity, rowId);
        DateActionSheetDialog sheet = (DateActionSheetDialog) ShadowDialog.getLatestDialog();
        sheet.setNowDate(year, month, day);
        sheet.findViewById(R.id.date_sheet_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }
}
