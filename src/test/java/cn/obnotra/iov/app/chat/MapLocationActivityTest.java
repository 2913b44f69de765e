/*
 * Opens MapLocationActivity with a car id and a position in its intent and no server. Tapping the
 * header's right title must finish with RESULT_OK and a result intent that carries the same car id
 * and coordinates back to the caller.
 */
package cn.obnotra.iov.app.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.mitenix.kartor3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * MapLocationActivity hands the car's position back when it is quoted.
 */
@RunWith(RobolectricTestRunner.class)
public class MapLocationActivityTest {

    @Test
    public void quotesTheCarPosition() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapLocationActivity.class);
        IntentExtra.setCarId(intent, "500001");
        IntentExtra.setPosition(intent, 29.5630, 106.5516);
        MapLocationActivity activity = Robolectric.buildActivity(MapLocationActivity.class, intent).setup().get();

        // The header's right title is the quote action that sets the result.
        AppTestSupport.click(activity, R.id.header_right_title);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("500001", IntentExtra.getCarId(result));
        // The coordinates are compared to within 1e-9, so any rounding on the way back fails the
        // test.
        assertEquals(29.5630, IntentExtra.getPositionLat(result), 1e-9);
        assertEquals(106.5516, IntentExtra.getPositionLng(result), 1e-9);
    }
}
