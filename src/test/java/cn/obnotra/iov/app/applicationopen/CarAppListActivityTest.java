/*
 * Runs the car app list against an AppServer started and stopped around each test. The home
 * screen's app strip, with the car fetched beforehand, opens the list for the selected car. The
 * list first shows the server's apps that have no city and adds the city's apps once a city is
 * returned to it. Adding an app stores it for the car. The restarted home screen then shows that
 * app on its strip.
 */
package cn.obnotra.iov.app.applicationopen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.home.MainActivity;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.GetMyCarListTaskCallback;
import cn.mitenix.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The car app list: the server's apps for the city, and adding one to the car and its home strip.
 */
@RunWith(RobolectricTestRunner.class)
public class CarAppListActivityTest {
    /**
     * A fresh server for every test, seeded through getState() with users, cars and apps.
     */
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
    public void listsTheAppsOfTheCityAndAddsOneToTheHomeStrip() throws Exception {
        String uid = AppTestSupport.login(mServer, "13900000211");
        String cid = mServer.getState().addCar(uid, "渝A11111", "小蓝");
        // Two apps without a city and one tagged with code 510100, so the list shows two until
        // that code is chosen and three afterwards.
        mServer.getState().home.addApp("app1", "违章查询");
        mServer.getState().home.addApp("app2", "加油卡");
        mServer.getState().home.addApp("app3", "成都停车", "510100");
        // The car list is fetched first so the home screen has a selected car; its callback stores
        // the list asynchronously, hence the wait that follows.
        CarWebService.getInstance().getMyCarList(true, new GetMyCarListTaskCallback());
        AppTestSupport.waitFor(() -> AppHelper.getInstance().getCarData().getMyCarList(uid).size() == 1);

        // The home strip's last item opens the app list of the selected car.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView car = (TextView) main.get().findViewById(R.id.home_title_car);
        // The home title names the car once the home screen has loaded it, which means the strip
        // now belongs to that car.
        AppTestSupport.waitFor(() -> "小蓝".equals(car.getText().toString()));
        RecyclerView strip = (RecyclerView) main.get().findViewById(R.id.car_app_recyclerview);
        // The strip's holder is created and bound by hand with view type 0 at position 0; with no
        // apps added yet, that item is the one that opens the list.
        RecyclerView.ViewHolder more = strip.getAdapter().createViewHolder(strip, 0);
        strip.getAdapter().bindViewHolder(more, 0);
        more.itemView.performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(cid, IntentExtra.getCarId(intent));
        // Main is paused and stopped here so it can be restarted further down, where the strip is
        // read again.
        main.pause().stop();

        CarAppListActivity activity = Robolectric.buildActivity(CarAppListActivity.class, intent).setup().get();
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.app_list_recyclerView))
                .getRefreshableView();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The header button starts the city chooser; instead of running it, its answer is given
        // directly with a city name and code.
        AppTestSupport.click(activity, R.id.header_right_title);
        Intent city = new Intent();
        IntentExtra.setCityName(city, "成都");
        IntentExtra.setCityCode(city, "510100");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, city);
        // The third row is the app tagged 510100, which appears only once that code has been
        // returned.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);

        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("违章查询", ((TextView) row.itemView.findViewById(R.id.car_app_name)).getText().toString());
        // Adding the first row's app is confirmed through the car's stored app list, which fills
        // asynchronously once the server answers.
        AppTestSupport.click(row.itemView.findViewById(R.id.car_app_add));
        AppTestSupport.waitFor(() -> AppHelper.getInstance().getCarData().getMyCarAppList(uid, cid).size() == 1);

        // Binding the same row again picks up the added state, so its button text changes.
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("已添加", ((TextView) row.itemView.findViewById(R.id.car_app_add)).getText().toString());

        // Back home, the strip names the app just added.
        main.restart().resume();
        AppTestSupport.waitFor(() -> strip.getAdapter().getItemCount() == 2);
        // The same holder bound at position 0 now shows the added app, and its whole item view is
        // the TextView holding the name.
        strip.getAdapter().bindViewHolder(more, 0);
        assertEquals("违章查询", ((TextView) more.itemView).getText().toString());
    }
}
