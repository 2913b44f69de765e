package cn.obnotra.iov.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.GetMyCarListTaskCallback;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The home tab: the car's card, its important message on the map, and the full-screen car map.
 */
@RunWith(RobolectricTestRunner.class)
public class KartorMenuFragmentTest {
    private AppServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private static void layOut(View decor) {
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void homeTabShowsTheCarAndOpensItsMap() throws Exception {
        String uid = AppTestSupport.login(mServer, "13900000201");
        String cid = mServer.getState().addCar(uid, "渝A54321", "小黑");
        mServer.getState().bindDevice(cid, "d201");
        mServer.getState().navi.setCarFix(cid, 29.56, 106.55, 0);
        mServer.getState().setCarImportantMessage(cid, "【故障】", "电瓶电压低", 2);
        CarWebService.getInstance().getMyCarList(true, new GetMyCarListTaskCallback());
        AppTestSupport.waitFor(() -> AppHelper.getInstance().getCarData().getMyCarList(uid).size() == 1);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        layOut(decor);
        assertEquals(KartorMenuFragment.class,
                ((MainPagerAdapter) activity.getViewPager().getAdapter()).getItem(0).getClass());

        TextView car = (TextView) activity.findViewById(R.id.home_title_car);
        RecyclerView cards = (RecyclerView) activity.findViewById(R.id.home_list_lv);
        TextView message = (TextView) activity.findViewById(R.id.home_map_msg_content);
        AppTestSupport.waitFor(() -> "小黑".equals(car.getText().toString())
                && cards.getAdapter().getItemCount() == 1
                && message.getText().toString().startsWith("【故障】"));

        View allScreen = activity.findViewById(R.id.home_map_all_screen_layout);
        AppTestSupport.click(activity, R.id.home_main_map_click);
        for (int i = 0; i < 10; i++) {
            layOut(decor);
        }
        assertTrue(ViewUtils.isVisible(allScreen));

        AppTestSupport.click(activity, R.id.back_btn);
        for (int i = 0; i < 10; i++) {
            layOut(decor);
        }
        assertTrue(!ViewUtils.isVisible(allScreen));
    }
}
