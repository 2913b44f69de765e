/*
 * Runs the chat's many-picture pick end to end against an AppServer that setUp starts and tearDown
 * stops around each test. The test logs in a user with a group and places ten empty pictures in a
 * Camera cache folder, served through the fake media provider. A chat screen hosts the chat input
 * fragment, whose picture button starts the picker for a result. That result is fed back to the
 * chat screen, and the group's stored messages show what was sent and in what order.
 */
package cn.obnotra.iov.app.albumpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.chat.FriendChatInputFragment;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The many-picture picker of a chat: its folders, up to the count asked for, each picture sent to the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class SinglepickActivityTest {
    /**
     * Started before each test and stopped after it, so every test seeds its users, groups and
     * other data into a fresh server state.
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
    public void picksUpToTheCountAndTheChatSendsThem() throws Exception {
        String uid = AppTestSupport.login(mServer, "13800000091");
        // The group has the logged-in user and a second user added on the spot, and its id is used
        // both for the chat intent and for looking up the messages sent.
        String gid = mServer.getState().chat.addGroup("1", uid, mServer.getState().addUser("13800000092", "pw", "老李"));
        // Ten pictures are one more than the picker allows, so the tenth tap below is refused with
        // the limit toast.
        String[] paths = new String[10];
        for (int i = 0; i < paths.length; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Camera/" + i + ".jpg");
            file.getParentFile().mkdirs();
            new FileOutputStream(file).close();
            paths[i] = file.getPath();
        }
        // The fake provider, registered under the media authority on the next line, gets the ten
        // paths through its static field, which must be set before the picker queries it.
        AlbumPathListActivityTest.FakeMediaProvider.sPaths = paths;
        Robolectric.buildContentProvider(AlbumPathListActivityTest.FakeMediaProvider.class).create("media");
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class);
        IntentExtra.setGroupId(chat, gid);
        IntentExtra.setGroupType(chat, "1");
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class, chat).setup().get();
        FriendChatInputFragment fragment = new FriendChatInputFragment();
        // commitNow builds the fragment's view right away, so the view lookup on the next line
        // finds the picture button.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppTestSupport.click(fragment.getView().findViewById(R.id.choose_more_type_msg_choose_pic));
        // The picker is started for a result, and the check resolves its intent through the
        // package manager rather than reading a component from it.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SinglepickActivity.class.getName(),
                pick.resolveActivity(activity.getPackageManager()).getClassName());
        SinglepickActivity picker = Robolectric.buildActivity(SinglepickActivity.class, new Intent(pick)).setup().get();
        // The header button opens the folder list, which is only checked to start; the grid keeps
        // showing the folder it opened with.
        AppTestSupport.click(picker, R.id.header_right_title);
        assertEquals(AlbumPathListActivity.class.getName(),
                shadowOf(picker).getNextStartedActivityForResult().intent.getComponent().getClassName());
        GridView grid = (GridView) picker.findViewById(R.id.album_pick_grid);
        // Positions 0 to 8 are selected, and the tap at position 9 is refused with the toast
        // checked next.
        for (int i = 0; i < 10; i++) {
            grid.performItemClick(null, i, i);
        }
        assertEquals("最多选择9张照片", AppTestSupport.latestToastText());
        // A second tap on position 0 clears it, so positions 1 to 8 remain, eight pictures in all.
        grid.performItemClick(null, 0, 0);
        AppTestSupport.click(picker, R.id.album_pick_done);
        // Done answers with result code 91, and the same code is passed on to the chat screen
        // below.
        assertEquals(91, shadowOf(picker).getResultCode());

        // The chat screen takes the result as if the picker had just finished, and sends one
        // message per picture chosen.
        shadowOf(activity).receiveResult(pick, 91, shadowOf(picker).getResultIntent());
        List<Message> sent = AppHelper.getInstance().getMessageData().getGroupMessageList(uid, gid);
        // Eight messages, one per remaining picture; the first refers to paths[8], the last
        // picture tapped.
        assertEquals(8, sent.size());
        // In the order tapped, the newest picture first.
        assertTrue(sent.get(0).msgExtraLocalUri.endsWith("_" + new File(paths[8]).getName()));
    }
}
