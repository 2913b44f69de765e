package cn.obnotra.iov.statistics;

import android.content.Context;

import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.callback.UploadKartorStatsFileCallback;
import cn.obnotra.iov.app.webview.WebViewController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * The app's usage statistics: each event is appended as a line "time|eventId|params..." to
 * STATS_FILE in the app's files, from where upload sends it.
 */
public final class KartorStatsCommonAgent {
    private static final String TAG = "KartorStatsCommonAgent";
    public static final String STATS_FILE = "kartor_stats.txt";

    private static final Map<String, Long> sStartTimes = new HashMap<>();

    public static void onEvent(Context context, String eventId, String... params) {
        StringBuilder line = new StringBuilder().append(System.currentTimeMillis()).append('|').append(eventId);
        for (String param : params) {
            line.append('|').append(param);
        }
        write(context, line.toString());
    }

    /**
     * Records a click on a promoted item (the ad slot adId) that shows the object objectId.
     */
    public static void onADEvent(Context context, String adId, String objectId) {
        onEvent(context, adId, objectId);
    }

    /**
     * Records a web page event with the page's url and how it was reached ("1" the screen's start
     * page, "2" a page opened from it).
     */
    public static void onH5PageEvnet(Context context, String eventId, String url, String type) {
        onEvent(context, eventId, url, type);
    }

    /**
     * Records a web page event with the url of the page the controller shows now.
     */
    public static void onH5PageEvnet(Context context, String eventId, WebViewController controller) {
        onEvent(context, eventId, controller.getCurrentUrl());
    }

    public static synchronized void onStartTimeEvent(String eventId) {
        sStartTimes.put(eventId, System.currentTimeMillis());
    }

    /**
     * Records how long since onStartTimeEvent of the same id; nothing without a start.
     */
    public static void onEndTimeEvent(Context context, String eventId) {
        Long start;
        synchronized (KartorStatsCommonAgent.class) {
            start = sStartTimes.remove(eventId);
        }
        if (start != null) {
            onEvent(context, eventId, String.valueOf(System.currentTimeMillis() - start));
        }
    }

    /**
     * Records how long since onStartTimeEvent of the same id, with the params after the time;
     * keepStart keeps the start for a later end (false ends the timing). Nothing without a start.
     */
    public static void onEndTimeEvent(Context context, boolean keepStart, String eventId, String[] params) {
        Long start;
        synchronized (KartorStatsCommonAgent.class) {
            start = keepStart ? sStartTimes.get(eventId) : sStartTimes.remove(eventId);
        }
        if (start != null) {
            String[] values = new String[params.length + 1];
            values[0] = String.valueOf(System.currentTimeMillis() - start);
            System.arraycopy(params, 0, values, 1, params.length);
            onEvent(context, eventId, values);
        }
    }

    /**
     * Sends the recorded events to the app server as the logged-in user's; once the server took
     * them they are removed from the file, and events recorded meanwhile stay.
     */
    public static void upload(Context context) {
        final File file = new File(context.getFilesDir(), STATS_FILE);
        final String sent = read(file);
        if (sent.isEmpty()) {
            return;
        }
        CommonDataWebService.getInstance().uploadKartorStatsFile(true, sent, new UploadKartorStatsFileCallback() {
            @Override
            public void onSuccess() {
                synchronized (KartorStatsCommonAgent.class) {
                    String now = read(file);
                    if (now.startsWith(sent)) {
                        try (FileWriter writer = new FileWriter(file)) {
                            writer.write(now.substring(sent.length()));
                        } catch (IOException e) {
                            Log.e(TAG, "sent events not removed", e);
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                Log.e(TAG, "events not sent, kept for the next upload");
            }
        });
    }

    private static synchronized String read(File file) {
        try (Scanner scanner = new Scanner(file)) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } catch (FileNotFoundException e) {
            return "";
        }
    }

    private static synchronized void write(Context context, String line) {
        File file = new File(context.getFilesDir(), STATS_FILE);
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(line);
            writer.write('\n');
        } catch (IOException e) {
            Log.e(TAG, "event not saved: " + line, e);
        }
    }
}
