/*
 * Covers the two ways SetAddrActivity saves an address, each ending with the place at index 0 of
 * the navigation history. The first test taps "my location" before any location is saved and
 * expects a toast, then saves one to shared preferences and taps again, checking the result code,
 * the echoed address type and the saved entry. The second test opens the page from the destination
 * page's favourites, searches by keyword, collects the match in InputLocActivity and hands that
 * page's result back by hand. Once the address page finishes, the destination page, after a pause
 * and resume, lists one favourite. No server is started here; tearDown only clears MapData.
 */
package cn.obnotra.iov.app.navi.setaddr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.navi.inputdest.InputDestActivity;
import cn.obnotra.iov.app.navi.inputloc.InputLocActivity;
import cn.obnotra.iov.app.navi.searchhistory.NavSearchHistoryController;
import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.mitenix.kartor3.R;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.MapData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;

import org.junit.After;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * SetAddrActivity saves the last located position, or a place found by keyword, as the address
 * asked for and answers with it; the destination page's favourites open it while none is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class SetAddrActivityTest {

    @After
    public void tearDown() {
        // Removes the place added by the keyword test, since MapData is shared through static
        // calls.
        MapData.clear();
    }

    @Test
    public void savesTheCurrentPositionAsTheAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SetAddrActivity.class);
        IntentExtra.setCarId(intent, "500001");
        // Address type 1 set here is expected back in the result intent and as the saved entry's
        // type.
        IntentExtra.setNaviSetAddrType(intent, 1);
        SetAddrActivity activity = Robolectric.buildActivity(SetAddrActivity.class, intent).setup().get();

        // Nothing has been located yet, so the first tap ends in the failure toast rather than a
        // result.
        AppTestSupport.click(activity, R.id.my_location_view);
        assertEquals("定位失败，请稍后再试", AppTestSupport.latestToastText());

        GeoCodingAddressDO location = new GeoCodingAddressDO();
        location.lat = 29.5630;
        location.lng = 106.5516;
        location.addressCity = "重庆市";
        // The same activity is tapped again with no rebuild, so the saved location is read at tap
        // time.
        SharedPreferencesUtils.saveLocationData(app, location);
        AppTestSupport.click(activity, R.id.my_location_view);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, IntentExtra.getNaviSetAddrType(shadowOf(activity).getResultIntent()));
        NaviAddrInfo saved = NavSearchHistoryController.getNavSearchHistoryData(app).get(0);
        assertEquals(1, saved.type);
        assertEquals(29.5630, saved.lat, 1e-9);
        // The city code is checked even though the saved location carried only the city name and
        // coordinates.
        assertEquals("500100", saved.cityCode);
    }

    @Test
    public void savesAPlaceFoundByKeyword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MapData.addPoi(new PoiInfo("解放碑", "民族路", "重庆市", new LatLng(29.5632, 106.5518)));
        // The last location saved, 29.5631,106.5517, is 0.0001 from the added place in each axis.
        SharedPreferencesUtils.saveLastLoc(app, new KartorMapLatLng(29.5631, 106.5517));
        // With no saved address yet, the destination page's favourites set one.
        Intent intent = new Intent(app, InputDestActivity.class);
        IntentExtra.setCarId(intent, "500001");
        ActivityController<InputDestActivity> dest = Robolectric.buildActivity(InputDestActivity.class, intent).setup();
        // The tap starts SetAddrActivity; its intent is taken from the application and used to
        // build the page, keeping whatever extras the destination page set.
        AppTestSupport.click(dest.get(), R.id.favorite_view);
        SetAddrActivity activity = Robolectric.buildActivity(SetAddrActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        ((EditText) activity.findViewById(R.id.search_input)).setText("解放碑");
        AppTestSupport.click(activity, R.id.search_btn);
        // The search starts InputLocActivity for a result; that same intent builds the found page
        // and, below, identifies the request when the answer is delivered.
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        InputLocActivity found = Robolectric.buildActivity(InputLocActivity.class, search).setup().get();
        // The collect view shows up only after the search returns, so the test waits for it before
        // clicking.
        AppTestSupport.waitFor(() -> found.findViewById(R.id.poi_view_collect) != null);
        AppTestSupport.click(found, R.id.poi_view_collect);
        // The found page's result code and intent are delivered to SetAddrActivity by hand, with
        // the search intent as the request.
        shadowOf(activity).receiveResult(search, shadowOf(found).getResultCode(), shadowOf(found).getResultIntent());

        assertTrue(activity.isFinishing());
        NaviAddrInfo saved = NavSearchHistoryController.getNavSearchHistoryData(app).get(0);
        assertEquals("解放碑", saved.name);
        assertEquals(1, saved.type);
        // Back on the destination page, the favourites list it.
        dest.pause().resume();
        AppTestSupport.click(dest.get(), R.id.favorite_view);
        // One item: the keyword place saved above is the only address in the favourites list.
        assertEquals(1, ((RecyclerView) dest.get().findViewById(R.id.content_list)).getAdapter().getItemCount());
    }
}
