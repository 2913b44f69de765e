/*
 * Starts the photo preview with the paths in "pathList" and the page to show in "position",
 * deletes photos through the header icon, and reads the paths that are left from "deletePathList"
 * in the result intent. After each delete, the test checks the pager's page count and current
 * page.
 */
package cn.obnotra.iov.app.discovery.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import cn.obnotra.iov.app.AppTestSupport;
import cn.mitenix.kartor3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The photo preview of a topic being written: deleting the photo on screen, and handing back
 * what is left.
 */
@RunWith(RobolectricTestRunner.class)
public class PublisTopicPreviewPhotoActivityTest {

    @Test
    public void deletesThePhotoOnScreenAndReturnsTheRest() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("pathList", new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg")));
        // Position 2 is the last of three pages, so the pager opens on c.jpg.
        intent.putExtra("position", 2);
        PublisTopicPreviewPhotoActivity activity = Robolectric.buildActivity(PublisTopicPreviewPhotoActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.topic_preview_photo_viewpager);
        assertEquals(2, pager.getCurrentItem());

        // Deleting c.jpg at index 2 leaves two pages and moves the pager to index 1, the new last
        // page.
        AppTestSupport.click(activity, R.id.header_right_icon);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // Back hands the remaining paths to the writing screen.
        AppTestSupport.click(activity, R.id.header_left_title);
        // Going back finishes the screen with RESULT_OK and returns the two remaining paths in
        // order.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("deletePathList"));
    }

    @Test
    public void deletingTheLastPhotoClosesTheScreen() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("pathList", new ArrayList<>(Arrays.asList("/sdcard/a.jpg")));
        intent.putExtra("position", 0);
        PublisTopicPreviewPhotoActivity activity = Robolectric.buildActivity(PublisTopicPreviewPhotoActivity.class, intent).setup().get();
        AppTestSupport.click(activity, R.id.header_right_icon);
        // Deleting the only photo finishes the screen at once, and the result holds an empty list
        // rather than no list.
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getResultIntent().getStringArrayListExtra("deletePathList").isEmpty());
    }
}
