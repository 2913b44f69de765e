/*
 * Runs the place search of InputLocActivity over MapData and checks paging and the history record.
 * Three places are added, and two of their names contain the keyword. The activity is started
 * through ActivityNav, so it receives the intent the app builds. After the main looper runs, the
 * pager must hold the two matches. The arrows move between them and wrap at both ends. Navigating
 * saves the current place at the head of the search history.
 */
package cn.obnotra.iov.app.navi.inputloc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.navi.searchhistory.NavSearchHistoryController;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.widget.looppager.LoopRecyclerViewPager;
import cn.mitenix.kartor3.R;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.MapData;
import com.baidu.mapapi.search.core.PoiInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * InputLocActivity finds the places named by the keywords around the last position, pages through
 * them (wrapping at the ends) and records the one navigated to.
 */
@RunWith(RobolectricTestRunner.class)
public class InputLocActivityTest {

    @After
    public void tearDown() {
        // MapData is static state; clearing it keeps these places from leaking into other tests.
        MapData.clear();
    }

    @Test
    public void pagesThroughThePlacesFoundAndNavigates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MapData.addPoi(new PoiInfo("解放碑停车场", "民族路", "重庆市", new LatLng(29.5632, 106.5518)));
        MapData.addPoi(new PoiInfo("洪崖洞停车场", "嘉陵江滨江路", "重庆市", new LatLng(29.5650, 106.5790)));
        MapData.addPoi(new PoiInfo("洪崖洞", "嘉陵江滨江路", "重庆市", new LatLng(29.5651, 106.5791)));
        // Saves the last location next to the first place before the activity starts.
        SharedPreferencesUtils.saveLastLoc(app, new KartorMapLatLng(29.5631, 106.5517));

        android.app.Activity starter = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // A plain activity calls ActivityNav with the keyword and city among its arguments. The
        // intent it starts is then used to build the activity under test.
        ActivityNav.car().startNaviInputLoc(starter, 1, -1, "500001", "停车场", "重庆", null, true, null);
        InputLocActivity activity = Robolectric.buildActivity(InputLocActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The search result arrives through the main looper, and idling delivers it to the pager.
        shadowOf(Looper.getMainLooper()).idle();

        LoopRecyclerViewPager pager = (LoopRecyclerViewPager) activity.findViewById(R.id.poi_pager);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_pager_layout).getVisibility());
        assertEquals(2, pager.getAdapter().getItemCount());
        // With two pages, left from 0 wraps to 1, and right from 1 wraps back to 0.
        AppTestSupport.click(activity, R.id.left_arrow);
        assertEquals(1, pager.getCurrentPosition());
        AppTestSupport.click(activity, R.id.right_arrow);
        assertEquals(0, pager.getCurrentPosition());

        AppTestSupport.click(activity, R.id.navi_layout);
        // Navigating from page 0 puts its place first in the history list.
        assertEquals("解放碑停车场", NavSearchHistoryController.getNavSearchHistoryData(app).get(0).name);
    }
}
