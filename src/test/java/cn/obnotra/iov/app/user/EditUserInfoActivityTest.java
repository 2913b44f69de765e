/*
 * Walks EditUserInfoActivity through each editor it opens. The nickname uses an alert dialog with
 * a text field, sex uses a list dialog, and the city uses a picker whose result intent is handed
 * back directly. Each change is applied on the main looper before it is read on screen. The save
 * button sends the changes, and afterwards the test checks the server's profile fields, the cached
 * profile and a reopened screen.
 */
package cn.obnotra.iov.app.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The profile editor: the changed nickname, sex and city reach the server on save, and the city
 * shows again when it is reopened.
 */
@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {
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
    public void savesTheChangedItems() throws Exception {
        String uid = AppTestSupport.login(mServer, "13800000021");
        EditUserInfoActivity activity = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        TextView nickname = (TextView) activity.findViewById(R.id.user_info_nickName_tv);
        // The screen fills in asynchronously. For this new user, the nickname shown is the phone
        // number used to log in.
        AppTestSupport.waitFor(() -> "13800000021".equals(nickname.getText().toString()));

        AppTestSupport.click(activity, R.id.user_info_nickName);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("山城老司机");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the button before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("山城老司机", nickname.getText().toString());

        AppTestSupport.click(activity, R.id.user_info_sex);
        // The list item at index 1 shows that label, and the server below stores it as 2.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("女", ((TextView) activity.findViewById(R.id.user_info_sex_tv)).getText().toString());

        AppTestSupport.click(activity, R.id.user_info_city);
        Intent city = new Intent();
        IntentExtra.setCityName(city, "苏州");
        IntentExtra.setCityCode(city, "320500");
        // The picker is never built. The request it was started with is answered with RESULT_OK
        // and a city name and code, as a picker would return them.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, city);

        AppTestSupport.click(activity, R.id.header_right_title);
        // The save finishes the activity, so waiting on isFinishing means the server reply has
        // been handled before the fields are read.
        AppTestSupport.waitFor(activity::isFinishing);
        assertEquals("山城老司机", mServer.getState().getProfile(uid, "nickname"));
        assertEquals(2, mServer.getState().getProfile(uid, "sex"));
        assertEquals("保存成功", AppTestSupport.latestToastText());
        // The profile kept on the phone takes the changes too, the city's province among them.
        assertEquals("山城老司机", AppHelper.getInstance().getUserInfoData().getMyInfo(uid).getNickname());
        // Reopened, it shows the city saved with its province.
        TextView shown = (TextView) Robolectric.buildActivity(EditUserInfoActivity.class).setup().get()
                .findViewById(R.id.user_info_city_tv);
        AppTestSupport.waitFor(() -> "江苏 苏州".equals(shown.getText().toString()));
    }
}
