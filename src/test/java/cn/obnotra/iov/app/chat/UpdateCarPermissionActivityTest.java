/*
 * Exercises UpdateCarPermissionActivity in two ways. The first test opens it on a template passed
 * in the intent, checks the boxes reflect its "1" and "0" flags, and checks a blank name is
 * refused. It then saves edited values and reads the stored JSON back from the chat database for
 * the user and template id. The second opens it for a car by action and car id, saves, and opens
 * it again with the same intent to see the saved name and box reload.
 */
package cn.obnotra.iov.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.EditText;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.data.content.CircleCarPermissionTemplate;
import cn.obnotra.iov.app.data.database.OpenHelperChatData;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavChat;
import cn.mitenix.kartor3.R;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Editing a car permission template: the boxes show the template, an empty name is refused, a
 * save stores the edited template for the logged-in user and closes the screen; a group's car's
 * template shows again when its screen is reopened.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCarPermissionActivityTest {
    /**
     * Each test logs in as its own user on a fresh server, so saved rows are keyed to that user
     * only.
     */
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
    public void editsAndSavesTheTemplate() throws Exception {
        String uid = AppTestSupport.login(mServer, "13800000011");
        CircleCarPermissionTemplate template = new CircleCarPermissionTemplate();
        template.templateId = "t1";
        template.templateName = "家人";
        // Flags are strings, "1" for on and "0" for off; permissionReview is left unset here.
        template.permissionCarStatus = "1";
        template.permissionCarPosition = "1";
        template.permissionFuel = "0";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateCarPermissionActivity.class);
        IntentExtra.setCarPermissionModel(intent, template);
        UpdateCarPermissionActivity activity =
                Robolectric.buildActivity(UpdateCarPermissionActivity.class, intent).setup().get();

        EditText name = (EditText) activity.findViewById(R.id.car_permission_model_name);
        CheckBox gps = (CheckBox) activity.findViewById(R.id.car_permission_gps_check);
        CheckBox fuel = (CheckBox) activity.findViewById(R.id.car_permission_fuel_check);
        assertEquals("家人", name.getText().toString());
        assertTrue(gps.isChecked());
        assertFalse(fuel.isChecked());

        // A name of only spaces counts as empty: the toast shows and the screen stays open.
        name.setText("   ");
        AppTestSupport.click(activity, R.id.header_right_title);
        assertEquals("请输入场景名称", AppTestSupport.latestToastText());
        assertFalse(activity.isFinishing());

        // The surrounding spaces are trimmed before saving, so " 朋友 " is stored as "朋友".
        name.setText(" 朋友 ");
        gps.setChecked(false);
        fuel.setChecked(true);
        AppTestSupport.click(activity, R.id.header_right_title);
        assertTrue(activity.isFinishing());

        // The template is stored as Gson JSON in the body column of a row keyed by user id and
        // template id, which is why the lookup uses both.
        Cursor cursor = OpenHelperChatData.getInstance(activity).getReadableDatabase().query(
                OpenHelperChatData.TABLE_CAR_PERMISSION_TEMPLATE, new String[]{OpenHelperChatData.COL_BODY},
                OpenHelperChatData.COL_USER_ID + " = ? AND " + OpenHelperChatData.COL_TEMPLATE_ID + " = ?",
                new String[]{uid, "t1"}, null, null, null);
        assertTrue(cursor.moveToFirst());
        CircleCarPermissionTemplate saved = new Gson().fromJson(cursor.getString(0), CircleCarPermissionTemplate.class);
        cursor.close();
        assertEquals("朋友", saved.templateName);
        // The two edited boxes are stored flipped, the untouched status flag keeps "1", and the
        // review flag, never set, is saved as "0".
        assertEquals("0", saved.permissionCarPosition);
        assertEquals("1", saved.permissionFuel);
        assertEquals("1", saved.permissionCarStatus);
        assertEquals("0", saved.permissionReview);
    }

    @Test
    public void reopensWhatWasSavedForTheGroupsCar() throws Exception {
        String uid = AppTestSupport.login(mServer, "13800000012");
        String cid = mServer.getState().addCar(uid, "渝A12346", "小白");
        // This entry passes only the action and a car id, with no template, so the screen finds
        // the template by the car.
        Intent intent = new Intent(ActivityNavChat.ACTION_CIRCLE_CAR_PERMISSION);
        IntentExtra.setCarId(intent, cid);
        UpdateCarPermissionActivity first = Robolectric.buildActivity(UpdateCarPermissionActivity.class, intent).setup().get();
        ((EditText) first.findViewById(R.id.car_permission_model_name)).setText("家人");
        ((CheckBox) first.findViewById(R.id.car_permission_gps_check)).setChecked(true);
        AppTestSupport.click(first, R.id.header_right_title);
        assertTrue(first.isFinishing());

        // The same intent opens a second instance, which must load what the first one saved.
        UpdateCarPermissionActivity again = Robolectric.buildActivity(UpdateCarPermissionActivity.class, intent).setup().get();
        assertEquals("家人", ((EditText) again.findViewById(R.id.car_permission_model_name)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.car_permission_gps_check)).isChecked());
    }
}
