/*
 * Binds RecommendHolder to a life-list row inflated outside any activity, filling it from the life
 * list the local AppServer returns. Each test logs in, seeds activities where needed, fetches the
 * list through DiscoveryWebService, waits on LifeAnswer, and then copies either the recommend
 * cards or the sign-in url into a RecommendEntity. A tap is checked through the application's
 * shadow, which records the web view intent, and the page behind that intent's url is then fetched
 * from the server.
 */
package cn.obnotra.iov.app.discovery.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.discovery.life.entity.RecommendEntity;
import cn.obnotra.iov.app.discovery.life.model.RecommendHolder;
import cn.obnotra.iov.app.httpclient.appserver.AppServerGetTaskCallback;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetLifeListTask;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The life list's recommend row, filled from the server's recommendation cards, and its sign-in
 * entry.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendHolderTest {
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
     * Keeps the whole successful response; the field is volatile so the polling in waitFor sees
     * the write.
     */
    private static class LifeAnswer extends MyAppServerTaskCallback<GetLifeListTask.QueryParams, Void, GetLifeListTask.ResJO>
            implements AppServerGetTaskCallback<GetLifeListTask.QueryParams, GetLifeListTask.ResJO> {
        volatile GetLifeListTask.ResJO resJO;

        @Override
        public void onSuccess(GetLifeListTask.QueryParams queryParams, Void body, GetLifeListTask.ResJO resJO) {
            this.resJO = resJO;
        }
    }

    @Test
    public void showsTwoCardsAndOpensTheSecondOnesPage() throws Exception {
        AppTestSupport.login(mServer, "13800000011");
        // The two seeded activities become the two recommend cards, in the order the title asserts
        // below expect.
        mServer.getState().discovery.addActivity("南山自驾", "重庆", "1", null, 0);
        mServer.getState().discovery.addActivity("江边夜跑", "重庆", "2", null, 0);
        LifeAnswer answer = new LifeAnswer();
        DiscoveryWebService.getInstance().getLifeList(true, 0, null, true, answer);
        AppTestSupport.waitFor(() -> answer.resJO != null);

        Application app = RuntimeEnvironment.getApplication();
        View item = LayoutInflater.from(app).inflate(R.layout.life_recommend_item, null);
        RecommendHolder holder = new RecommendHolder(item);
        RecommendEntity entity = new RecommendEntity();
        // Only recommends is set, so signUrl stays unset and the sign-in entry stays hidden.
        entity.recommends = answer.resJO.result.recommend;
        holder.bindData(entity);

        assertEquals(View.VISIBLE, item.findViewById(R.id.root_layout).getVisibility());
        assertEquals("南山自驾", ((TextView) item.findViewById(R.id.recommend_1_title_tv)).getText().toString());
        assertEquals("江边夜跑", ((TextView) item.findViewById(R.id.recommend_2_title_tv)).getText().toString());
        // No sign-in page: its entry stays hidden.
        assertEquals(View.GONE, item.findViewById(R.id.sign_in_layout).getVisibility());

        // The holder starts CommonWebViewActivity from the row's context, which here is the
        // application, so the intent is read from the application's shadow.
        item.findViewById(R.id.recommend_2_layout).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(answer.resJO.result.recommend.get(1).url, IntentExtra.getWebViewUrl(opened));
        // The card's url serves a page whose heading is the activity's title.
        assertTrue(AppTestSupport.fetchPage(IntentExtra.getWebViewUrl(opened)).contains("<h1>江边夜跑</h1>"));

        // An empty entity hides the whole row.
        holder.bindData(new RecommendEntity());
        // Binding an entity with nothing set hides the whole row, so the same holder can be
        // rebound after showing cards.
        assertEquals(View.GONE, item.findViewById(R.id.root_layout).getVisibility());
    }

    @Test
    public void theSignInEntryOpensThePageThatSignsTheUserInOnceADay() throws Exception {
        AppTestSupport.login(mServer, "13800000012");
        LifeAnswer answer = new LifeAnswer();
        DiscoveryWebService.getInstance().getLifeList(true, 0, null, true, answer);
        AppTestSupport.waitFor(() -> answer.resJO != null);
        Application app = RuntimeEnvironment.getApplication();
        View item = LayoutInflater.from(app).inflate(R.layout.life_recommend_item, null);
        RecommendEntity entity = new RecommendEntity();
        // Only the sign-in url is copied from the response into the entity.
        entity.signUrl = answer.resJO.result.signurl;
        new RecommendHolder(item).bindData(entity);

        item.findViewById(R.id.sign_in_layout).performClick();
        String url = IntentExtra.getWebViewUrl(shadowOf(app).getNextStartedActivity());
        // The page is fetched twice, and the second visit still reports a single day signed, so a
        // repeat visit on the same day does not add a day.
        AppTestSupport.fetchPage(url);
        assertTrue(AppTestSupport.fetchPage(url).contains(java.time.LocalDate.now() + " 签到成功，共签到1天"));
    }
}
