/*
 * Records screen events through the app's receiver and reads them back from the stats file in the
 * files directory. Each broadcast is sent through the application, and the main looper is idled so
 * receivers run before the file is read. The test checks three states: nothing is written before
 * any activity is in front; screen off and then on are written in that order while LoginActivity
 * is in front; and nothing more is written after it is paused and stopped.
 */
package cn.obnotra.iov.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.obnotra.iov.honey.KartorHoneyStatistics;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Usage statistics: the start's screen receiver records screen on/off while a screen of the app
 * is in front, into the stats file.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private static List<String> events(Application app) throws Exception {
        File file = new File(app.getFilesDir(), KartorStatsCommonAgent.STATS_FILE);
        // A missing file counts as no events, so the first check holds before anything was
        // written.
        return file.exists() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : List.of();
    }

    private static void broadcast(Application app, String action) {
        app.sendBroadcast(new Intent(action));
        // Idling the main looper delivers the broadcast to registered receivers before the caller
        // reads the file.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenOnAndOffAreRecordedOnlyWhileTheAppIsInFront() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        broadcast(app, Intent.ACTION_SCREEN_OFF);
        // No activity has been started yet, so the broadcast is not recorded.
        assertEquals(0, events(app).size());

        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        broadcast(app, Intent.ACTION_SCREEN_OFF);
        broadcast(app, Intent.ACTION_SCREEN_ON);
        List<String> events = events(app);
        assertEquals(2, events.size());
        // Each line ends with "|" and an event code; the first line is the screen-off broadcast
        // and the second the screen-on one, in the order they were sent.
        assertTrue(events.get(0).endsWith("|19990002"));
        assertTrue(events.get(1).endsWith("|19990003"));

        // Pausing and stopping takes the screen out of the front without destroying it.
        login.pause().stop();
        broadcast(app, Intent.ACTION_SCREEN_ON);
        assertEquals(2, events(app).size());
        // No honey mission is running, so receiving one changes nothing.
        KartorHoneyStatistics.receiveTask(1);
        assertEquals(2, events(app).size());
    }
}
