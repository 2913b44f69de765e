/*
 * Checks DriveNearFragment with an empty keyword, hosted in a plain Activity. A Receiver
 * registered on the global event bus records that a click on the gas station shortcut and a click
 * on back post those two instructions in that order. After a SwitchToDriveNearEvent with the hotel
 * keywords is posted, the back label changes to the text that says marks will be cleared.
 */
package cn.obnotra.iov.app.drive;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.drive.data.NearInstructionEnum;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.NearInstructionEvent;
import cn.obnotra.iov.app.sys.eventbus.events.SwitchToDriveNearEvent;
import cn.mitenix.kartor3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * DriveNearFragment posts the picked shortcut; its back label says whether marks will be cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveNearFragmentTest {

    /**
     * Collects each posted instruction in arrival order; the event bus calls onEventMainThread on
     * it while it is registered.
     */
    public static class Receiver {
        final List<NearInstructionEnum> received = new ArrayList<>();

        public void onEventMainThread(NearInstructionEvent event) {
            received.add(event.getInstruction());
        }
    }

    @Test
    public void postsTheShortcutAndFollowsTheKeywords() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With an empty keyword, the back label is expected to read the plain back text asserted
        // below.
        DriveNearFragment fragment = DriveNearFragment.newInstance("");
        // commitNow attaches the fragment synchronously, so its views can be found right away.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView back = (TextView) activity.findViewById(R.id.back_tv);
        assertEquals("返回", back.getText().toString());

        Receiver receiver = new Receiver();
        EventBusManager.global().register(receiver);
        // Unregistering in finally keeps the receiver off the global bus even if an assertion
        // fails.
        try {
            AppTestSupport.click(activity, R.id.gas_station_layout);
            AppTestSupport.click(activity, R.id.back_layout);
            assertEquals(2, receiver.received.size());
            assertEquals(NearInstructionEnum.GAS_STATION, receiver.received.get(0));
            assertEquals(NearInstructionEnum.BACK, receiver.received.get(1));
        } finally {
            EventBusManager.global().unregister(receiver);
        }

        // Posted after unregistering, so only the fragment reacts; the label is polled because
        // delivery can come after this call returns.
        EventBusManager.global().post(new SwitchToDriveNearEvent(NearInstructionEnum.HOTEL.getPoiKeywords()));
        AppTestSupport.waitFor(() -> "返回并清除标记".equals(back.getText().toString()));
    }
}
