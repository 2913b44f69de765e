/*
 * Takes the device-unbind screen through three attempts in order: no code, a wrong code, and then
 * the code the server issued to the user's mobile. The user logs in, a car with device KT0001 is
 * added, and the test waits for the user's profile so the screen can show the mobile number. After
 * the right code, the screen must finish with RESULT_OK and an empty device id. Both the app's
 * stored car and the server's binding must then be free of the device.
 */
package cn.obnotra.iov.app.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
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

/**
 * Unbinding a car's device, confirmed by the SMS code sent to the user's mobile; the car list
 * stored afterwards has the car without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class UnBindCarDeviceActivityTest {
    /**
     * The mobile number used to log in; the screen must show it, and the server's validation code
     * is looked up by it.
     */
    private static final String MOBILE = "13700000011";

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
    public void deviceIsUnboundWithTheCodeSentToTheUsersMobile() throws Exception {
        String uid = AppTestSupport.login(mServer, MOBILE);
        String cid = mServer.getState().addCar(uid, "渝A20002", "小绿");
        mServer.getState().bindDevice(cid, "KT0001");
        // The profile with the mobile number is stored after the login.
        AppTestSupport.waitFor(() -> AppHelper.getInstance().getUserInfoData().getMyInfo(uid) != null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnBindCarDeviceActivity.class);
        IntentExtra.setCarId(intent, cid);
        // The car id and the device id both travel in the intent, and the screen's label shows the
        // device id.
        IntentExtra.setDeviceId(intent, "KT0001");
        UnBindCarDeviceActivity activity = Robolectric.buildActivity(UnBindCarDeviceActivity.class, intent)
                .setup().get();
        assertEquals("当前绑定设备：KT0001",
                ((TextView) activity.findViewById(R.id.unbind_car_device_card_input)).getText().toString());
        assertEquals(MOBILE, ((TextView) activity.findViewById(R.id.verify_code_phone)).getText().toString());

        AppTestSupport.click(activity, R.id.unbind_car_device_btn);
        // Pressing unbind with an empty code field only gives this toast.
        assertEquals("请输入验证码", AppTestSupport.latestToastText());

        AppTestSupport.click(activity, R.id.verify_code_send_btn);
        // The app's answer, not only the server's code: a late answer's toast would hide the next.
        AppTestSupport.waitFor(() -> activity.getString(R.string.verify_code_sent).equals(AppTestSupport.latestToastText()));
        // Read only after the app's toast has appeared, so this is the code issued for this
        // request.
        String code = mServer.getState().getValidationCode(MOBILE);
        EditText codeEdit = (EditText) activity.findViewById(R.id.verify_code_input);

        // Picks a six-digit code that is sure to differ from the real one: 111111 if the server
        // issued 000000, otherwise 000000.
        codeEdit.setText(code.equals("000000") ? "111111" : "000000");
        AppTestSupport.click(activity, R.id.unbind_car_device_btn);
        AppTestSupport.waitFor(() -> "验证码错误".equals(AppTestSupport.latestToastText()));
        // A wrong code leaves the screen open for another try.
        assertFalse(activity.isFinishing());

        codeEdit.setText(code);
        AppTestSupport.click(activity, R.id.unbind_car_device_btn);
        AppTestSupport.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries an empty device id, which tells the caller that the car now has none.
        assertEquals("", IntentExtra.getDeviceId(shadowOf(activity).getResultIntent()));
        // The car list fetched after the unbinding is stored without the device.
        AppTestSupport.waitFor(() -> {
            CarInfo car = AppHelper.getInstance().getCarData().getCarInfo(uid, cid);
            return car != null && !car.isCarDeviceBound();
        });
        // The server's binding has been removed as well.
        assertFalse(mServer.getState().hasBoundDevice(cid));
    }
}
