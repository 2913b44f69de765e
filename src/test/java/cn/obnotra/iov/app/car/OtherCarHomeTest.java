/*
 * Opens the page of a car that belongs to another user and checks what it shows. The server holds
 * an owner with a car and a position fix, and then a second user logs in. OtherCarHomeActivity,
 * opened with the car id, must show the owner's nickname and the plate, and hide its sliding panel
 * when the car picture is tapped.
 */
package cn.obnotra.iov.app.car;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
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
 * Another user's car page: its owner and plate from the server; the car's data folds away.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherCarHomeTest {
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
    public void showsTheOwnerAndPlate() throws Exception {
        String ownerUid = mServer.getState().addUser("13700000052", "pw13700000052", "老王");
        String cid = mServer.getState().addCar(ownerUid, "京A11111", "老王的车");
        mServer.getState().navi.setCarFix(cid, 39.9, 116.4, 0);
        // The viewer logs in only after the owner and the car exist, so the page is seen by
        // someone other than the owner.
        AppTestSupport.login(mServer, "13700000051");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherCarHomeActivity.class);
        IntentExtra.setCarId(intent, cid);
        OtherCarHomeActivity page = Robolectric.buildActivity(OtherCarHomeActivity.class, intent).setup().get();
        TextView owner = (TextView) page.findViewById(R.id.car_home_user_nickname);
        // The nickname arrives from the server after setup returns, so the test waits for it; the
        // plate is then asserted without waiting.
        AppTestSupport.waitFor(() -> "老王".equals(owner.getText().toString()));
        assertEquals("京A11111", ((TextView) page.findViewById(R.id.car_home_plate_text)).getText().toString());

        AppTestSupport.click(page, R.id.car_other_home_pic_v);
        // Tapping the picture leaves the panel with the car's data GONE.
        assertEquals(View.GONE, page.findViewById(R.id.sliding_layout).getVisibility());
    }
}
