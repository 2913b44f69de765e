/*
 * Robolectric tests call CommonDataWebService while a local AppServer runs, presetting or reading
 * the server's state around each call. Replies reach callbacks on another thread, so each test
 * polls a callback field with AppTestSupport.waitFor before asserting. The first test covers the
 * version check with a newer and with an equal latest version, the hot-city list, the app token
 * upload and a stats upload. The second test covers customized data saved into CustomizedHelper
 * and preferences, a refused unknown protocol, the report holiday stamp sent back on a second
 * request, and offline notices confirmed through their own API path.
 */
package cn.obnotra.iov.app.webapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.customized.CustomizedHelper;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.util.AppUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.callback.CheckVersionUpdateTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UploadKartorStatsFileCallback;
import cn.obnotra.iov.app.webapi.task.CheckVersionUpdateTask;
import cn.obnotra.iov.app.webapi.task.GetHotCityTask;
import cn.obnotra.iov.app.webapi.task.GetOfflineNoticeTask;
import cn.obnotra.iov.app.webapi.task.GetReportHolidayDataTask;
import cn.obnotra.iov.app.webapi.task.PostCustomizedTask;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * CommonDataWebService's calls reach the server and come back parsed: version check, hot
 * cities, app token, stats, customized data, report holidays and offline notices.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDataCallsTest {
    /**
     * A new server per test starts from fresh state, so logins and stored data do not leak between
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
         * Volatile because the callback thread writes this field while the test thread polls it in
         * waitFor; without it the poll might not see the write.
         */
        volatile R reply;
        /**
         * Stays null on success; on failure it holds the message of the reply, which lets a test
         * wait for a refusal and compare its text.
         */
        volatile String refusal;

        @Override
        public void onSuccess(Q queryParams, B body, R resJO) {
            reply = resJO;
        }

        @Override
        public void onFailure(Q queryParams, B body, R resJO) {
            refusal = resJO.getMsg();
        }
    }

    /**
     * Records only success for GET tasks; a failure leaves reply null.
     */
    private static class GetAnswer<Q, R extends AppServerResJO> extends MyAppServerGetTaskCallback<Q, R> {
        volatile R reply;

        @Override
        public void onSuccess(Q queryParams, Void body, R resJO) {
            reply = resJO;
        }
    }

    /**
     * Keeps the version check's reply, whose result is a JSON object with "update" and "version"
     * fields.
     */
    private static class VersionAnswer extends CheckVersionUpdateTaskCallback {
        volatile CheckVersionUpdateTask.ResJO reply;

        @Override
        public void onSuccess(CheckVersionUpdateTask.QueryParams queryParams, Void body, CheckVersionUpdateTask.ResJO resJO) {
            reply = resJO;
        }
    }

    @Test
    public void versionHotCitiesTokenAndStats() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String uid = AppTestSupport.login(mServer, "13500000001");

        // A latest version of 99.0 is above the installed app version, so the reply sets update to
        // 1 and echoes the version.
        mServer.getState().common.setLatestVersion("99.0");
        VersionAnswer newer = new VersionAnswer();
        CommonDataWebService.getInstance().checkVersionUpdate(newer);
        AppTestSupport.waitFor(() -> newer.reply != null);
        JsonObject result = newer.reply.result.getAsJsonObject();
        assertEquals(1, result.get("update").getAsInt());
        assertEquals("99.0", result.get("version").getAsString());

        // The latest version is made equal to the device's own app_version, so the same check now
        // reports update 0.
        mServer.getState().common.setLatestVersion(AppUtils.getDeviceInfo(context).app_version);
        VersionAnswer same = new VersionAnswer();
        CommonDataWebService.getInstance().checkVersionUpdate(same);
        AppTestSupport.waitFor(() -> same.reply != null);
        assertEquals(0, same.reply.result.getAsJsonObject().get("update").getAsInt());

        Answer<GetHotCityTask.QueryParams, Void, GetHotCityTask.ResJO> hot = new Answer<>();
        // The server's hot-city list has six entries, with "北京" first.
        CommonDataWebService.getInstance().getHotCity(true, hot);
        AppTestSupport.waitFor(() -> hot.reply != null);
        assertEquals(6, hot.reply.result.getAsJsonArray().size());
        assertEquals("北京", hot.reply.result.getAsJsonArray().get(0).getAsJsonObject().get("name").getAsString());

        // This call takes no callback. The token in preferences is read once, and the wait then
        // checks that the server stored that same value for this user.
        CommonDataWebService.getInstance().updateAppToken(true);
        String token = SharedPreferencesUtils.getAppToken(context);
        AppTestSupport.waitFor(() -> token.equals(mServer.getState().common.getAppToken(uid)));

        AtomicBoolean uploaded = new AtomicBoolean();
        // The stats text is stored by the server verbatim, newline included, as the user's first
        // stats entry.
        CommonDataWebService.getInstance().uploadKartorStatsFile(true, "launch=3\nnavi=1",
                new UploadKartorStatsFileCallback() {
                    @Override
                    public void onSuccess() {
                        uploaded.set(true);
                    }

                    @Override
                    public void onFailure() {
                    }
                });
        AppTestSupport.waitFor(uploaded::get);
        assertEquals("launch=3\nnavi=1", mServer.getState().common.getStats(uid).get(0));
    }

    @Test
    public void savedDataNoticesAndRefusal() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String uid = AppTestSupport.login(mServer, "13500000002");

        Answer<PostCustomizedTask.QueryParams, String, PostCustomizedTask.ResJO> customized = new Answer<>();
        // The "fleet" reply is applied on the client: CustomizedHelper gets its title and service
        // phone list, and preferences get the public configure list.
        CommonDataWebService.getInstance().postCustomizedData(true, "fleet", customized);
        AppTestSupport.waitFor(() -> customized.reply != null);
        assertEquals("车队", CustomizedHelper.getTitle());
        assertEquals("4008000001", CustomizedHelper.getServiceTel().get(0).tel);
        assertEquals("10000", SharedPreferencesUtils.getPublicConfigureInfoList(context).get(0).publicid);

        Answer<PostCustomizedTask.QueryParams, String, PostCustomizedTask.ResJO> unknown = new Answer<>();
        // An unknown protocol name is refused, and its message reaches onFailure.
        CommonDataWebService.getInstance().postCustomizedData(true, "nope", unknown);
        AppTestSupport.waitFor(() -> unknown.refusal != null);
        assertEquals("未知的定制协议", unknown.refusal);

        GetAnswer<GetReportHolidayDataTask.QueryParams, GetReportHolidayDataTask.ResJO> holidays = new GetAnswer<>();
        // The first holiday request saves the server's stamp in preferences.
        CommonDataWebService.getInstance().getKartorReportHolidayData(true, holidays);
        AppTestSupport.waitFor(() -> holidays.reply != null);
        assertEquals("2026-1", SharedPreferencesUtils.getReportHolidayInfo(context));
        // The saved stamp goes along next time: nothing new.
        GetAnswer<GetReportHolidayDataTask.QueryParams, GetReportHolidayDataTask.ResJO> again = new GetAnswer<>();
        // The second request sends that saved stamp, so the server returns a null result.
        CommonDataWebService.getInstance().getKartorReportHolidayData(true, again);
        AppTestSupport.waitFor(() -> again.reply != null);
        assertNull(again.reply.result);

        // A notice added on the server shows up in the next offline-notice list.
        mServer.getState().common.addNotice(uid, "保养提醒", "该保养了");
        GetAnswer<GetOfflineNoticeTask.QueryParams, GetOfflineNoticeTask.ResJO> notices = new GetAnswer<>();
        CommonDataWebService.getInstance().getOfflineNotice(true, notices);
        AppTestSupport.waitFor(() -> notices.reply != null);
        JsonObject notice = notices.reply.result.getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("保养提醒", notice.get("title").getAsString());

        Map<String, String> params = new HashMap<>();
        params.put("id", notice.get("id").getAsString());
        Answer<Map<String, String>, Void, AppServerResJO> confirmed = new Answer<>();
        // Each notice names its own API path; calling it with the notice id confirms the notice,
        // and after that the list comes back empty.
        CommonDataWebService.getInstance().requestPopupDynamicApi(true, notice.get("api").getAsString(), params, confirmed);
        AppTestSupport.waitFor(() -> confirmed.reply != null);
        GetAnswer<GetOfflineNoticeTask.QueryParams, GetOfflineNoticeTask.ResJO> left = new GetAnswer<>();
        CommonDataWebService.getInstance().getOfflineNotice(true, left);
        AppTestSupport.waitFor(() -> left.reply != null);
        assertTrue(left.reply.result.getAsJsonArray().isEmpty());
    }
}
