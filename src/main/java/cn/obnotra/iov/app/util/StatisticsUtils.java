package cn.obnotra.iov.app.util;

import android.content.Context;

/**
 * Named user actions for the app's analytics. No analytics SDK is in the app, so the events go to
 * the log; the app's own statistics are KartorStatsCommonAgent's.
 */
public final class StatisticsUtils {
    private static final String TAG = "StatisticsUtils";

    private StatisticsUtils() {
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }
}
