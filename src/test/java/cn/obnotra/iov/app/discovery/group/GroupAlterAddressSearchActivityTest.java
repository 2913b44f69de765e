/*
 * Runs without an app server: MapData serves as an in-memory place store. The test adds one place,
 * saves a last location close to it, searches for the place's name, and expects exactly one row.
 * Tapping that row must set RESULT_OK with the place name as the content extra and finish the
 * screen. tearDown clears MapData so places don't carry over to other tests.
 */
package cn.obnotra.iov.app.discovery.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.mitenix.kartor3.R;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.MapData;
import com.baidu.mapapi.search.core.PoiInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Searching a group's address near the user and picking one of the places found.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupAlterAddressSearchActivityTest {

    @After
    public void tearDown() {
        // Removes the places this test added, so the next test starts with an empty store.
        MapData.clear();
    }

    @Test
    public void picksAPlaceFound() {
        MapData.addPoi(new PoiInfo("解放碑", "民族路", "重庆市", new LatLng(29.5632, 106.5518)));
        GroupAlterAddressSearchActivity activity = Robolectric.buildActivity(GroupAlterAddressSearchActivity.class).setup().get();
        // The last location is saved after setup but before the search. Each coordinate differs
        // from the place's by 0.0001 degrees.
        SharedPreferencesUtils.saveLastLoc(activity, new KartorMapLatLng(29.5631, 106.5517));
        ((EditText) activity.findViewById(R.id.search_input)).setText("解放碑");
        AppTestSupport.click(activity, R.id.search_btn);
        // Runs the pending main-looper work so the search results reach the list before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.list_group_position);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("解放碑", IntentExtra.getContent(shadow.getResultIntent()));
        assertEquals(true, activity.isFinishing());
    }
}
