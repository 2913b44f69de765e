/*
 * Tests AlbumPathListActivity with the media store replaced by FakeMediaProvider, registered under
 * the "media" authority, which answers the paths held in its static sPaths. The first test writes
 * three small files into two cache folders but reports only two of them through the provider. It
 * then checks the list's order and counts, the result 89 with the folder's directory and title on
 * a tap, and that SinglepickActivity given that result shows the folder's two files. The second
 * test lists nothing and checks that the header's right title finishes with 90 and no data.
 */
package cn.obnotra.iov.app.albumpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import cn.obnotra.iov.app.AppTestSupport;
import cn.mitenix.kartor3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The folder list built from the phone's pictures: the "latest" entry first, then one row per
 * folder (endings in any case); a tap returns the folder, which the picker shows, the header's
 * cancel returns 90.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumPathListActivityTest {

    /**
     * The media provider: every query answers the picture paths in date order (oldest first).
     */
    public static class FakeMediaProvider extends ContentProvider {
        /**
         * Static, so each test assigns it before the provider and activity are built; it keeps its
         * value between tests.
         */
        public static String[] sPaths = new String[0];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                            String sortOrder) {
            // Only the DATA column is returned whatever projection is asked for; selection and
            // sort order are ignored, so the order of sPaths is the order the activity reads.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : sPaths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        /**
         * Only query serves these tests; the other overrides answer null or zero.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Creates the folder if needed and writes three bytes so the file exists; returns the absolute
     * path the provider reports.
     */
    private static String picture(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file.getAbsolutePath();
    }

    private static RecyclerView list(AlbumPathListActivity activity) {
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.id_pic_recyclerview);
        // Measure specs of 0 are unspecified, and the 480 by 2000 layout is tall enough for the
        // RecyclerView to create its row views; without layout getChildAt would find no rows.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 480, 2000);
        return recyclerView;
    }

    @Test
    public void listsFoldersAndReturnsTheChosenOne() throws Exception {
        File root = RuntimeEnvironment.getApplication().getCacheDir();
        File camera = new File(root, "Camera");
        File shots = new File(root, "Screenshots");
        // The upper-case ending checks that endings are matched in any case.
        String older = picture(camera, "A.JPG");
        picture(camera, "b.png");
        String newest = picture(shots, "c.jpg");
        // older comes before newest, matching the oldest-first order the provider answers in.
        FakeMediaProvider.sPaths = new String[]{older, newest};
        // "media" is the media store's authority, so the activity's picture queries reach this
        // provider.
        Robolectric.buildContentProvider(FakeMediaProvider.class).create("media");

        AlbumPathListActivity activity = Robolectric.buildActivity(AlbumPathListActivity.class).setup().get();
        RecyclerView recyclerView = list(activity);
        // Three rows: the latest entry, then Screenshots and Camera.
        assertEquals(3, recyclerView.getAdapter().getItemCount());
        // The newest picture's folder comes first after the "latest" entry.
        TextView name = (TextView) recyclerView.getChildAt(1).findViewById(R.id.album_item_name);
        assertEquals("Screenshots", name.getText().toString());
        TextView count = (TextView) recyclerView.getChildAt(2).findViewById(R.id.album_item_count);
        // Camera shows 2 though the provider reported only A.JPG, so the count includes b.png
        // found in the folder.
        assertEquals("(2)", count.getText().toString());

        // Row 2 is Camera, the folder whose count was just checked.
        recyclerView.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        // 89 is the code for a chosen folder; the intent carries its path and its name.
        assertEquals(89, shadow.getResultCode());
        assertEquals(camera.getAbsolutePath(), shadow.getResultIntent().getStringExtra("directory"));
        assertEquals("Camera", shadow.getResultIntent().getStringExtra("title"));

        // The picker, given that folder, shows both of its pictures to pick.
        SinglepickActivity picker = Robolectric.buildActivity(SinglepickActivity.class).setup().get();
        // The picker's header right title asks the folder list for a result; the recorded request
        // is answered below with the folder list's own result intent.
        AppTestSupport.click(picker, R.id.header_right_title);
        Intent request = shadowOf(picker).getNextStartedActivityForResult().intent;
        // Feeding back the real result links the two screens: the picker's grid then counts both
        // files in Camera.
        shadowOf(picker).receiveResult(request, 89, shadow.getResultIntent());
        assertEquals(2, ((GridView) picker.findViewById(R.id.album_pick_grid)).getAdapter().getCount());
    }

    @Test
    public void cancelReturnsNinety() {
        // Reset because sPaths is static and the other test may have filled it.
        FakeMediaProvider.sPaths = new String[0];
        Robolectric.buildContentProvider(FakeMediaProvider.class).create("media");
        AlbumPathListActivity activity = Robolectric.buildActivity(AlbumPathListActivity.class).setup().get();
        // With no pictures not even the latest entry is listed, so the list is empty.
        assertEquals(0, list(activity).getAdapter().getItemCount());

        AppTestSupport.click(activity, R.id.header_right_title);
        assertTrue(activity.isFinishing());
        assertEquals(90, shadowOf(activity).getResultCode());
        // Cancelling sets no data intent.
        assertNull(shadowOf(activity).getResultIntent());
    }
}
