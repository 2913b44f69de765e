/*
 * Drives the chat picture viewer under Robolectric against a local app server that each test
 * starts before it runs and stops afterwards. Each test writes small PNG files to the app's cache
 * directory and sends them as image messages through MessageUtils. The messages are read back from
 * stored data, or arrive through a friend's chat, and the viewer is opened on them. Before the
 * viewer's pages are inspected, its pager is measured and laid out at a fixed 480 by 800 size. The
 * friend test waits twice, first for the send to succeed and then for the friend's login, before
 * it opens the friend's chat.
 */
package cn.obnotra.iov.app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.chat.FriendChatActivity;
import cn.obnotra.iov.app.chat.util.ChatType;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.MessageUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.LoginTask;
import cn.mitenix.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The chat's pictures: paged from the one tapped, saved to the phone's pictures, closed by a tap;
 * a friend's picture, tapped in the friend chat, shown once downloaded; the public helper's
 * pictures; no conversation closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewChatPhotosActivityTest {
    /**
     * Server for the current test: setUp starts it and tearDown stops it, so no test sees another
     * test's state.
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
     * Writes a blank 8 by 8 bitmap as a PNG to a cache file of the given name and returns its
     * path; calling it again with the same name overwrites that file.
     */
    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The try-with-resources block closes the stream before the path is returned, so a reader
        // never sees a partly written file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void pagesSavesAndCloses() throws Exception {
        String uid = AppTestSupport.login(mServer, "13800000081");
        Application app = RuntimeEnvironment.getApplication();
        MessageUtils.sendImageMessage(app, "c2", "1", picture("first.png"));
        MessageUtils.sendImageMessage(app, "c2", "1", picture("second.png"));
        // Two pictures were sent to group c2, so two messages are stored. Opening on the message
        // at index 1 makes the test expect page 1 of 2, which holds only while the viewer orders
        // its pages the same way as this list.
        List<Message> stored = AppHelper.getInstance().getMessageData().getGroupMessageList(uid, "c2");

        Intent intent = new Intent(app, ViewChatPhotosActivity.class);
        IntentExtra.setChatType(intent, ChatType.GROUP);
        IntentExtra.setGroupId(intent, "c2");
        IntentExtra.setMessageId(intent, stored.get(1).msgId);
        ViewChatPhotosActivity activity = Robolectric.buildActivity(ViewChatPhotosActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The current page's PhotoView only exists once the pager is measured and laid out, so its
        // drawable can't be checked before this step.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        assertNotNull(((PhotoView) activity.findViewById(R.id.photo_view)).getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.func_btn).getVisibility());

        // The function button opens an action dialog. Its first row must read 保存, and clicking it
        // must report 保存成功 by toast.
        AppTestSupport.click(activity, R.id.func_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView actions = (RecyclerView) dialog.findViewById(R.id.action_dialog_list);
        // A RecyclerView creates no child rows until it is measured and laid out, so getChildAt(0)
        // below would return null without this step.
        actions.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        actions.layout(0, 0, 480, 800);
        assertEquals("保存", ((TextView) actions.getChildAt(0).findViewById(R.id.action_dialog_item_text)).getText().toString());
        actions.getChildAt(0).performClick();
        assertEquals("保存成功", AppTestSupport.latestToastText());

        // A tap on the background finishes the viewer.
        AppTestSupport.click(activity, R.id.background_layout);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsPictureReceivedFromFriendOnceDownloaded() throws Exception {
        // The friend is added on the server before the current user logs in. The friendship and
        // the id of the friend chat group both come from server state.
        String friendUid = mServer.getState().addUser("13800000086", "pw", "老李");
        String uid = AppTestSupport.login(mServer, "13800000085");
        mServer.getState().contacts.addFriends(uid, friendUid);
        String gid = mServer.getState().chat.friendGroup(uid, friendUid);
        MessageUtils.sendImageMessage(RuntimeEnvironment.getApplication(), gid, "1", picture("sent.png"));
        // Waits until the first stored message of the friend group reports a successful send, so
        // the picture is on the server before the friend logs in.
        AppTestSupport.waitFor(() -> Message.SEND_STATUS_SUCCESS.equals(AppHelper.getInstance().getMessageData()
                .getGroupMessageList(uid, gid).get(0).msgSendStatus));

        // The friend logs in: the message channel brings the picture, tapped in their chat.
        UserWebService.getInstance().login(true, "13800000086", "pw",
                new MyAppServerTaskCallback<Void, LoginTask.BodyJO, LoginTask.ResJO>() {
                });
        Intent friendChat = new Intent(RuntimeEnvironment.getApplication(), FriendChatActivity.class);
        IntentExtra.setUserId(friendChat, uid);
        // Waits until the app's current user id is the friend's, so the chat below is built as the
        // friend, showing the conversation with uid.
        AppTestSupport.waitFor(() -> friendUid.equals(AppHelper.getInstance().getUserId()));
        FriendChatActivity chat = Robolectric.buildActivity(FriendChatActivity.class, friendChat).setup().get();
        RecyclerView list = ((PullToRefreshRecyclerView) chat.findViewById(R.id.chat_lv)).getRefreshableView();
        // Waits until the channel has delivered the single picture message into the friend's chat
        // list.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Binds row 0 directly through the adapter, without a layout pass, and then taps the row's
        // content to start the viewer.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.chat_item_content).performClick();
        // The intent the chat started is passed to open, which builds the viewer from it and lays
        // out its pager.
        ViewChatPhotosActivity activity = open(shadowOf(chat).getNextStartedActivity());
        // The picture is downloaded asynchronously, so the test waits for a drawable and then
        // checks that the fail view stayed hidden.
        AppTestSupport.waitFor(() -> ((PhotoView) activity.findViewById(R.id.photo_view)).getDrawable() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.fail_view).getVisibility());
    }

    @Test
    public void listsHelperPicturesAndClosesWithoutConversation() throws Exception {
        AppTestSupport.login(mServer, "13800000087");
        MessageUtils.sendImageMessage(RuntimeEnvironment.getApplication(), "c4", "4", picture("helper.png"));
        // Opened as a PUBLIC_HELPER chat on c4, the viewer shows a single page for the one picture
        // sent there.
        assertEquals(1, ((ViewPager) open(ChatType.PUBLIC_HELPER, "c4").findViewById(R.id.viewpager)).getAdapter().getCount());
        // Without a group id, the viewer finishes itself as soon as it is set up.
        assertTrue(open(ChatType.GROUP, null).isFinishing());
    }

    /**
     * Builds an intent that holds only a chat type and a group id, with no message id, and hands
     * it to open(Intent).
     */
    private static ViewChatPhotosActivity open(ChatType type, String gid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewChatPhotosActivity.class);
        IntentExtra.setChatType(intent, type);
        IntentExtra.setGroupId(intent, gid);
        return open(intent);
    }

    /**
     * Creates, starts and resumes the viewer, then lays out its pager at 480 by 800 so its pages
     * can be queried. The activity is returned even if it is already finishing.
     */
    private static ViewChatPhotosActivity open(Intent intent) {
        ViewChatPhotosActivity activity = Robolectric.buildActivity(ViewChatPhotosActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        return activity;
    }
}
