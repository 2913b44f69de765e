/*
 * Covers three sharing paths. First, a news page in ShareWebViewActivity opens the platform
 * dialog, which ShareUtils keeps in a static field the test reads; the copy option is checked
 * against the clipboard and the friend option against the started intent. Second, a
 * TopicShareMessage is sent into a two-member chat group; the first stored group message is polled
 * until it is marked sent, and then its type and JSON body are checked. Third, a saved share
 * picture is decoded and compared with a drawable resource.
 */
package cn.obnotra.iov.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import appserver.AppServer;
import appserver.ChatEndpoints;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.factory.MessageBody;
import cn.obnotra.iov.app.share.data.TopicShareMessage;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.webview.ShareWebViewActivity;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sharing: the share dialog of a news page (no discovery target, the link copied, the friend
 * picker not in the app), a topic sent to a friend's chat, and the share pictures saved.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private AppServer mServer;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void newsPageDialogCopiesTheLink() throws Exception {
        AppTestSupport.login(mServer, "13700000031");
        // The url goes both into the intent and into the clipboard check, so the copied link must
        // be exactly the page url.
        String url = mServer.getUrl() + "/h5/news?id=7";
        // The intent carries the extras the page reads: the url, the NEWS share type, a title,
        // content and an empty NewsCard.
        Intent intent = new Intent(mApp, ShareWebViewActivity.class);
        IntentExtra.setWebViewUrl(intent, url);
        IntentExtra.setWebViewShareType(intent, ShareWebViewActivity.ShareType.NEWS);
        IntentExtra.setTitle(intent, "新闻");
        IntentExtra.setContent(intent, "新闻摘要");
        IntentExtra.setNewsCardObj(intent, new MessageBody.NewsCard());
        ShareWebViewActivity activity = Robolectric.buildActivity(ShareWebViewActivity.class, intent).setup().get();

        AppTestSupport.click(activity, R.id.header_right_icon);
        // The dialog is taken from ShareUtils' static field after the click. The second use below
        // reads that field again instead of reusing this reference.
        ShareUtils.SharePlatformDialog dialog = ShareUtils.mSharePlatformDialog;
        assertTrue(dialog.isShowing());
        // For the NEWS type, both the discovery option and the invite-friend row are hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.kartor_find_tv).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.invite_friend_layout).getVisibility());
        dialog.findViewById(R.id.copy_link_tv).performClick();
        // Copying closes the dialog and places the page url as the first clip item.
        assertFalse(dialog.isShowing());
        ClipboardManager clipboard = (ClipboardManager) mApp.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The dialog was closed by copying, so it is opened again before the friend option is
        // chosen. That option starts an activity by the select-sharing-platform action.
        AppTestSupport.click(activity, R.id.header_right_icon);
        ShareUtils.mSharePlatformDialog.findViewById(R.id.kartor_friend_tv).performClick();
        assertEquals(ActivityNavCommon.ACTION_SELECT_SHARING_PLATFORM,
                shadowOf(mApp).getNextStartedActivity().getAction());
    }

    @Test
    public void topicSentToAFriendReachesTheServer() throws Exception {
        String uid = AppTestSupport.login(mServer, "13700000032");
        // The friend only has to exist as the group's second member; it is never logged in.
        String friendUid = mServer.getState().addUser("13700000033", "pw", "老李");
        ChatEndpoints.ChatData chat = mServer.getState().chat;
        String gid = chat.addGroup("1", uid, friendUid);

        // The sent body is expected to hold the id t9, taken from the objid query value of this
        // url, along with the default topic title string.
        TopicShareMessage message = new TopicShareMessage(mServer.getUrl() + "/discovery/share/page?objid=t9",
                null, "今天去了趟郊外", "", TopicShareMessage.TopicTypeEnum.USER_TOPIC_DETAIL, "小张",
                null, null, null);
        // Only the true return is checked here; the send itself is confirmed by the wait below.
        assertTrue(message.shareByMessage(mApp, gid, "1"));
        // The group is new, so its first stored message is this share. The wait ends once that
        // message is marked as sent.
        AppTestSupport.waitFor(() -> Message.SEND_STATUS_SUCCESS.equals(
                AppHelper.getInstance().getMessageData().getGroupMessageList(uid, gid).get(0).msgSendStatus));
        Message sent = AppHelper.getInstance().getMessageData().getGroupMessageList(uid, gid).get(0);
        assertEquals(Message.TYPE_TOPIC_SHARE, sent.msgType);
        assertTrue(sent.msgBody.contains("\"id\":\"t9\""));
        assertTrue(sent.msgBody.contains(mApp.getString(R.string.topic_title_default)));
    }

    @Test
    public void sharePictureDecodesAndSaves() {
        // isSaveSuc returns a path, which decodeFile reads. The pixel at 24,24 must differ from
        // the drawable that getWeiboDrawable gives for RANK_ALL, so the saved picture is not that
        // drawable.
        Bitmap saved = BitmapFactory.decodeFile(ShareUtils.isSaveSuc(mApp, "0", false));
        Bitmap weibo = BitmapFactory.decodeResource(mApp.getResources(),
                ShareUtils.getWeiboDrawable(ShareUtils.ShareType.RANK_ALL));
        assertNotEquals(weibo.getPixel(24, 24), saved.getPixel(24, 24));
    }
}
