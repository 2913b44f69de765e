/*
 * Runs the keyword search of ShareSetLocationActivity over places held in the Baidu MapData store
 * and checks the place it hands back. Two places are added and a last location is saved, then the
 * name of one place is searched. Only that place must come back in the pager. Tapping its page
 * finishes the activity with RESULT_OK and an intent that carries the name and the latitude.
 * MapData is cleared after the test.
 */
package cn.obnotra.iov.app.navi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.sys.IntentExtra;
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
 * ShareSetLocationActivity finds places by keywords and hands back the one tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSetLocationActivityTest {

    @After
    public void tearDown() {
        // MapData is static state, and clearing it keeps these places out of searches in later
        // tests.
        MapData.clear();
    }

    @Test
    public void handsBackThePlaceTapped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MapData.addPoi(new PoiInfo("解放碑", "民族路", "重庆市", new LatLng(29.5632, 106.5518)));
        MapData.addPoi(new PoiInfo("洪崖洞", "嘉陵江滨江路", "重庆市", new LatLng(29.5650, 106.5790)));
        // Saves a last known location a few metres from the first place before the activity is
        // created.
        SharedPreferencesUtils.saveLastLoc(app, new KartorMapLatLng(29.5631, 106.5517));
        ShareSetLocationActivity activity = Robolectric.buildActivity(ShareSetLocationActivity.class,
                new Intent(app, ShareSetLocationActivity.class)).setup().get();

        ((EditText) activity.findViewById(R.id.search_input)).setText("洪崖洞");
        AppTestSupport.click(activity, R.id.search_btn);
        // The search answers through the main looper; idling runs it so that the pager is filled.
        shadowOf(Looper.getMainLooper()).idle();
        LoopRecyclerViewPager pager = (LoopRecyclerViewPager) activity.findViewById(R.id.poi_pager);
        assertEquals(1, pager.getAdapter().getItemCount());
        // The pager gets a fixed size so that its single page exists as child 0 to click.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 300);
        pager.getChildAt(0).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("洪崖洞", IntentExtra.getKeywords(result));
        assertEquals(29.5650, IntentExtra.getPositionLat(result), 1e-9);
    }
}
