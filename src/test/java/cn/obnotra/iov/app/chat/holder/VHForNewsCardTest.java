/*
 * Builds a VHForNewsCard over an inflated news card layout in a BaseActivity and binds a message
 * whose body is news JSON with one article and one button. It checks the title and summary, that
 * tapping the read area starts ShareWebViewActivity with a URL built from the article id and
 * source, and that a button of an unknown type shows an upgrade dialog. It then rebinds the same
 * holder with no articles and expects no activity to start and the buttons to be hidden.
 */
package cn.obnotra.iov.app.chat.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webview.ShareWebViewActivity;
import cn.mitenix.kartor3.R;

import appserver.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A news card in a chat: its article shown, a tap opening the shareable article page, and a
 * button of a kind this version does not know asking for an update.
 */
@RunWith(RobolectricTestRunner.class)
public class VHForNewsCardTest {
    /**
     * Started per test; the holder builds a server URL for the article page it opens.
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
    public void showsArticleOpensItAndRefusesUnknownButton() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        // The item view is attached to a parent in the activity's content so that its clicks start
        // activities from that activity.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.chat_item_news_card, parent, false);
        parent.addView(itemView);
        VHForNewsCard holder = new VHForNewsCard(itemView, activity);

        Message message = new Message();
        // The send time is in seconds, not milliseconds.
        message.msgSendTime = System.currentTimeMillis() / 1000;
        // One article with an empty image address and one button of type "pay"; the card shows the
        // first article's fields.
        message.msgBody = "{\"type\":\"by_id\",\"from\":\"kartor\",\"cnt\":[{\"id\":\"n1\",\"title\":\"新车上市\","
                + "\"summary\":\"十款新车\",\"img\":\"\"}],\"btns\":[{\"type\":\"pay\",\"title\":\"支付\"}]}";
        holder.bindData(message, true);
        assertEquals("新车上市", holder.mTitle.getText().toString());
        assertEquals("十款新车", holder.mSummary.getText().toString());

        AppTestSupport.click(holder.mNewsRead);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareWebViewActivity.class.getName(), started.getComponent().getClassName());
        // The URL ends with the news card path, with the article's id and from value as query
        // parameters.
        assertTrue(IntentExtra.getWebViewUrl(started).endsWith("/h5/news/card?id=n1&from=kartor"));
        assertEquals("新车上市", IntentExtra.getTitle(started));

        // Each entry in btns becomes a child of the button row, so the single "pay" button is
        // child 0.
        View button = holder.mLinNewsButtons.getChildAt(0);
        assertEquals("支付", ((TextView) button.findViewById(R.id.text_new_card_btn)).getText().toString());
        AppTestSupport.click(button.findViewById(R.id.lin_new_card_btn_group));
        // An unknown button type starts nothing; it shows a dialog asking for an upgrade.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("当前版本不支持该功能，请升级到最新版本", shadowOf(dialog).getMessage().toString());

        // Reused for a card without an article, the holder opens nothing and shows no buttons.
        message.msgBody = "{\"type\":\"by_id\",\"from\":\"kartor\",\"cnt\":[]}";
        holder.bindData(message, true);
        AppTestSupport.click(holder.mNewsRead);
        // With an empty cnt list the read area starts no activity, so nothing is queued.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A body without btns hides the button row left over from the earlier binding.
        assertEquals(View.GONE, holder.mLinNewsButtons.getVisibility());
    }
}
