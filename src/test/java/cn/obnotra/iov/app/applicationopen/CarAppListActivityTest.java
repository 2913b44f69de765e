package cn.obnotra.iov.app.applicationopen;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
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
import org.robolectric.RuntimeEnvironment;

/**
 * The car app list: the server's apps, and adding one to the car.
 */
@RunWith(RobolectricTestRunner.class)
public class CarAppListActivityTest {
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
    public void listsTheAppsAndAddsOneToTheCar() throws Exception {
        String uid = AppTestSupport.login(mServer, "13900000211");
        String cid = mServer.getState().addCar(uid, "渝A11111", "小蓝");
        mServer.getState().home.addApp("app1", "违章查询");
        mServer.getState().home.addApp("app2", "加油卡");
        CarWebService.getInstance().getMyCarList(true, new GetMyCarListTaskCallback());
        AppTestSupport.waitFor(() -> AppHelper.getInstance().getCarData().getMyCarList(uid).size() == 1);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarAppListActivity.class);
        IntentExtra.setCarId(intent, cid);
        CarAppListActivity activity = Robolectric.buildActivity(CarAppListActivity.class, intent).setup().get();
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.app_list_recyclerView))
                .getRefreshableView();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);

        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("违章查询", ((TextView) row.itemView.findViewById(R.id.car_app_name)).getText().toString());
        AppTestSupport.click(row.itemView.findViewById(R.id.car_app_add));
        AppTestSupport.waitFor(() -> AppHelper.getInstance().getCarData().getMyCarAppList(uid, cid).size() == 1);

        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("已添加", ((TextView) row.itemView.findViewById(R.id.car_app_add)).getText().toString());
    }
}
