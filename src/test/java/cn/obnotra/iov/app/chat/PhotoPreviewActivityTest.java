/*
 * Writes a small PNG to the cache directory and opens PhotoPreviewActivity on it for group "c1" as
 * a type "1" chat. It waits for the picture to load, taps it twice to hide and then show the send
 * bar, and sends it. One image message must then be stored for the logged-in user, and the file it
 * points to must not change when the source file is overwritten.
 */
package cn.obnotra.iov.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.chat.ui.PhotoView;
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
 * The picture preview shows a stored picture, hides and shows its bars on a tap, and sends the
 * picture to the conversation, which keeps its own copy of it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewActivityTest {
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
    public void showsAndSendsThePicture() throws Exception {
        String uid = AppTestSupport.login(mServer, "13800000071");
        // An 8x8 ARGB PNG is enough for the preview to decode and show.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "preview.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity.class);
        IntentExtra.setImagePath(intent, file.getPath());
        // Group "c1" is not created on the server; only the locally stored message is checked.
        IntentExtra.setGroupId(intent, "c1");
        IntentExtra.setGroupType(intent, "1");
        PhotoPreviewActivity activity = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
        PhotoView photo = (PhotoView) activity.findViewById(R.id.photo_view);
        // The picture is decoded after setup returns, so the test waits for a drawable before
        // tapping it.
        AppTestSupport.waitFor(() -> photo.getDrawable() != null);

        // Each tap toggles the bars: the first hides the send bar, the second shows it again.
        photo.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_send_layout).getVisibility());
        photo.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_send_layout).getVisibility());

        AppTestSupport.click(activity, R.id.send_tv);
        // Sending closes the preview at once, and the message is already stored when it returns.
        assertTrue(activity.isFinishing());
        List<Message> stored = AppHelper.getInstance().getMessageData().getGroupMessageList(uid, "c1");
        assertEquals(1, stored.size());
        assertEquals(Message.TYPE_IMAGE, stored.get(0).msgType);
        // The next photo taken is written to the same file; the message keeps its own picture.
        long sent = file.length();
        // A 64x64 picture compresses to a different length than the 8x8 one, so a message reading
        // the shared file would no longer match the length saved in sent.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(sent, new File(stored.get(0).msgExtraLocalUri).length());
    }
}
