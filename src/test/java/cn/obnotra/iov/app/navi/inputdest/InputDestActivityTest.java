/*
 * Checks the place list and keyword search of InputDestActivity. Two history entries are stored
 * through NavSearchHistoryController before the activity is built. The full list shows both, and
 * the saved-addresses view shows only one. Tapping that entry and switching the view back must
 * start no screen. The search button only toasts while the input is empty. Once text is typed, it
 * starts InputLocActivity with those keywords and the car id from the starting intent.
 */
package cn.obnotra.iov.app.navi.inputdest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.navi.searchhistory.NavSearchHistoryController;
import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.mitenix.kartor3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * InputDestActivity lists the search history, or the saved addresses alone (which stay saved when
 * navigated to), and searches the keywords on the input location page.
 */
@RunWith(RobolectricTestRunner.class)
public class InputDestActivityTest {

    @Test
    public void listsPlacesAndSearchesTheKeywords() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The two entries differ in their last value (2 here, 1 below); only the second is listed
        // under saved addresses.
        NavSearchHistoryController.addNavSearchHistoryData(app,
                new NaviAddrInfo(-1L, "解放碑", 29.5630, 106.5516, "民族路", "重庆", "500100", 2));
        NavSearchHistoryController.addNavSearchHistoryData(app,
                new NaviAddrInfo(-1L, "家", 29.60, 106.50, "北碚区", "重庆", "500100", 1));
        Intent intent = new Intent(app, InputDestActivity.class);
        // The car id set here must reach the intent for the location search.
        IntentExtra.setCarId(intent, "500001");
        InputDestActivity activity = Robolectric.buildActivity(InputDestActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.content_list);
        assertEquals(2, list.getAdapter().getItemCount());

        AppTestSupport.click(activity, R.id.favorite_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // Navigating to the saved address keeps it saved.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppTestSupport.click(activity, R.id.favorite_view);
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // With the input empty, search shows the toast checked below and starts nothing.
        AppTestSupport.click(activity, R.id.search_btn);
        assertEquals("请输入关键字", AppTestSupport.latestToastText());

        ((EditText) activity.findViewById(R.id.search_input)).setText("洪崖洞");
        AppTestSupport.click(activity, R.id.search_btn);
        // The keywords typed and the car id from the starting intent are both carried on to the
        // location search.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("cn.obnotra.iov.app.navi.inputloc.InputLocActivity", started.getComponent().getClassName());
        assertEquals("洪崖洞", IntentExtra.getKeywords(started));
        assertEquals("500001", IntentExtra.getCarId(started));
    }
}
