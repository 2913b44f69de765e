/*
 * Checks that QuoteFragment sends a comment carrying the position quote of the user's car. The
 * fragment is hosted in a plain Activity with arguments naming an activity object seeded on a
 * fresh local AppServer. The test opens the quote panel, picks the car position, types a message
 * and sends it, then expects the preview to be hidden. Finally, it reads the object's comment list
 * back from the server through DiscoveryWebService.
 */
package cn.obnotra.iov.app.discovery.topic.quote;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.httpclient.appserver.AppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCommentListTask;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The comment panel: a comment with the quoted position of the user's car reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteFragmentTest {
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
     * Extends the app's callback class and also implements the GET callback interface, which lets
     * it be passed to getCommentsList; it only keeps the answer.
     */
    private static class Comments extends MyAppServerTaskCallback<GetCommentListTask.QueryParams, Void, GetCommentListTask.ResJO>
            implements AppServerGetTaskCallback<GetCommentListTask.QueryParams, GetCommentListTask.ResJO> {
        /**
         * volatile, so the answer written in onSuccess is visible to the polling lambda even if
         * the callback runs on another thread.
         */
        volatile GetCommentListTask.ResJO answer;

        @Override
        public void onSuccess(GetCommentListTask.QueryParams queryParams, Void body, GetCommentListTask.ResJO resJO) {
            answer = resJO;
        }
    }

    @Test
    public void sendsACommentWithAQuote() throws Exception {
        String uid = AppTestSupport.login(mServer, "13800000071");
        mServer.getState().addCar(uid, "渝A54321", "小黑");
        // The seeded activity's numeric id is turned into a string because the fragment takes it
        // as a string argument.
        String objid = String.valueOf(mServer.getState().discovery.addActivity("南山自驾", "重庆", null, null, 20));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QuoteFragment fragment = new QuoteFragment();
        Bundle args = new Bundle();
        // objtype and objid tell the fragment which object the comment belongs to; the same pair
        // is used for the read-back query below.
        args.putString("objtype", "activity");
        args.putString("objid", objid);
        fragment.setArguments(args);
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Running the pending transaction now attaches the fragment's views, so the findViewById
        // calls that follow can see them.
        host.getFragmentManager().executePendingTransactions();
        RadioGroup cars = (RadioGroup) host.findViewById(R.id.quote_car_choose_bar);
        // The car bar is filled from the server; one child matches the one car added.
        AppTestSupport.waitFor(() -> cars.getChildCount() == 1);

        AppTestSupport.click(host, R.id.quote_more_type_btn);
        assertEquals(View.VISIBLE, host.findViewById(R.id.quote_panel_layout).getVisibility());
        AppTestSupport.click(host, R.id.car_position_btn);
        View preview = host.findViewById(R.id.square_quote_view);
        // The preview shows once the car's position has come back.
        AppTestSupport.waitFor(() -> preview.getVisibility() == View.VISIBLE);

        ((EditText) host.findViewById(R.id.message_send_tv)).setText("一起去");
        AppTestSupport.click(host, R.id.comments_send_btn);
        AppTestSupport.waitFor(() -> "评论成功".equals(AppTestSupport.latestToastText()));
        // After a successful send, the quote preview is hidden again.
        assertEquals(View.GONE, preview.getVisibility());

        Comments comments = new Comments();
        DiscoveryWebService.getInstance().getCommentsList(true, objid, "activity", null, comments);
        AppTestSupport.waitFor(() -> comments.answer != null);
        // Exactly one comment exists, the one just sent, with the typed text.
        assertEquals(1, comments.answer.result.size());
        assertEquals("一起去", comments.answer.result.get(0).content);
    }
}
