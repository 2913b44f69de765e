/*
 * Tests the account's server calls end to end. Each test gets a fresh local AppServer from
 * AppTestSupport, logs an account in and seeds the server's state. It then calls a web service,
 * polls with waitFor until a callback field or an event is set, and checks the results on both the
 * client and the server. Answer records what a callback received; GetAnswer fits it to the GET
 * callback interface.
 */
package cn.obnotra.iov.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import appserver.AppServer;

import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.httpclient.appserver.AppServerGetTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CarListUpdateEvent;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.ChatWebService;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.GetMyCarListTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetMissionInfoTask;
import cn.obnotra.iov.app.webapi.task.GetMissionRewardTask;
import cn.obnotra.iov.app.webapi.task.ReceiveMessageTask;
import cn.obnotra.iov.app.webapi.task.SetDisturbModeTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The logged-in account's server calls, each through its web service.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCallsTest {
    /**
     * Started before each test and stopped after it, so no server state carries over between
     * tests.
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

    /**
     * Collects what a callback got: the reply, or the refusal's message.
     */
    private static class Answer<Q, B, R extends AppServerResJO> extends MyAppServerTaskCallback<Q, B, R> {
        /**
         * Volatile so that a value written on the delivering thread is seen by the waitFor lambdas
         * polling on the test thread.
         */
        volatile R reply;
        volatile String refusal;

        @Override
        public void onSuccess(Q queryParams, B body, R resJO) {
            reply = resJO;
        }

        @Override
        public void onFailure(Q queryParams, B body, R resJO) {
            // Keeps only the server's message from a refusal; errors set neither field.
            refusal = resJO.getMsg();
        }
    }

    /**
     * GET calls carry no body, hence Void.
     */
    private static class GetAnswer<Q, R extends AppServerResJO> extends Answer<Q, Void, R>
            implements AppServerGetTaskCallback<Q, R> {
    }

    @Test
    public void myCarListIsStoredPerAccountAndAnnounced() throws Exception {
        String uid1 = AppTestSupport.login(mServer, "13600000001");
        mServer.getState().addCar(uid1, "渝A12345", "小白");
        String cid2 = mServer.getState().addCar(uid1, "渝B54321", null);

        // Clears sticky events so the wait below ends only on the event posted by this call, not
        // one left from earlier.
        EventBusManager.global().removeAllStickyEvents();
        CarWebService.getInstance().getMyCarList(true, new GetMyCarListTaskCallback());
        AppTestSupport.waitFor(() -> EventBusManager.global().getStickyEvent(CarListUpdateEvent.class) != null);
        // cid2 was added second, so index 1 checks that the announced ids keep the server's order.
        assertEquals(cid2, EventBusManager.global().getStickyEvent(CarListUpdateEvent.class).carIds.get(1));
        assertEquals(2, AppHelper.getInstance().getCarData().getMyCarList(uid1).size());
        // The car was added with no name, so its display name falls back to the plate.
        assertEquals("渝B54321", AppHelper.getInstance().getCarData().getCarInfo(uid1, cid2).getDisplayName());

        String uid2 = AppTestSupport.login(mServer, "13600000002");
        mServer.getState().addCar(uid2, "渝C00001", "大黑");
        CarWebService.getInstance().getMyCarList(true, new GetMyCarListTaskCallback());
        // Waits on the stored list rather than the sticky event, because the first call's event is
        // still set.
        AppTestSupport.waitFor(() -> AppHelper.getInstance().getCarData().getMyCarList(uid2).size() == 1);
        List<CarInfo> cars = AppHelper.getInstance().getCarData().getMyCarList(uid2);
        assertEquals("大黑", cars.get(0).getDisplayName());
        // The first account's two cars are untouched by the second account's call, so the lists
        // are stored per account.
        assertEquals(2, AppHelper.getInstance().getCarData().getMyCarList(uid1).size());
    }

    @Test
    public void disturbModeMissionsAndMessages() throws Exception {
        String uid = AppTestSupport.login(mServer, "13600000003");

        Answer<SetDisturbModeTask.QueryParams, Map<String, Object>, AppServerResJO> disturb = new Answer<>();
        UserWebService.getInstance().setDisturbMode(true,
                SetDisturbModeTask.BodyJOBuilder.create().disturb("1").getBodyJO(), disturb);
        AppTestSupport.waitFor(() -> disturb.reply != null);
        assertEquals("1", mServer.getState().getDisturbMode(uid));

        Answer<GetMissionInfoTask.QueryParams, Void, GetMissionInfoTask.ResJO> mission = new Answer<>();
        CommonDataWebService.getInstance().getCurrentTaskInfo(true, mission);
        AppTestSupport.waitFor(() -> mission.reply != null);
        // The mission number comes from the server, and the reward check below depends on it.
        int taskNo = mission.reply.result.taskNo;

        Answer<GetMissionRewardTask.QueryParams, GetMissionRewardTask.BodyJO, GetMissionRewardTask.ResJO> reward = new Answer<>();
        CommonDataWebService.getInstance().getMissionReward(true, taskNo, null, reward);
        AppTestSupport.waitFor(() -> reward.reply != null);
        // The test server pays ten times the mission number; for example, mission 3 pays 30.
        assertEquals(10 * taskNo, reward.reply.result.amount);
        // The same mission pays once.
        Answer<GetMissionRewardTask.QueryParams, GetMissionRewardTask.BodyJO, GetMissionRewardTask.ResJO> again = new Answer<>();
        CommonDataWebService.getInstance().getMissionReward(true, taskNo, null, again);
        // A second claim for the same mission must end in onFailure, not a reply.
        AppTestSupport.waitFor(() -> again.refusal != null);

        String other = mServer.getState().addUser("13600000004", null, "丁");
        mServer.getState().sendMessage(other, uid, "你好");
        GetAnswer<ReceiveMessageTask.QueryParams, ReceiveMessageTask.ResJO> messages = new GetAnswer<>();
        ChatWebService.getInstance().receiveMessage(true, 10, messages);
        AppTestSupport.waitFor(() -> messages.reply != null);
        ArrayList<ReceiveMessageTask.ResJO.ResultItem> result = messages.reply.result;
        assertEquals(1, result.size());
        assertEquals("你好", result.get(0).createMessage().msgBody);
        assertEquals(other, result.get(0).createMessage().senderId);
        // Receiving the messages also clears them from the server's pending list for this account.
        assertTrue(mServer.getState().hasNoPendingMessages(uid));
    }
}
