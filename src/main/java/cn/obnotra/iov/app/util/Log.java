/*
 * Passes each level to android.util.Log with the same tag, but only while the flag set by init is
 * true.
 */
package cn.obnotra.iov.app.util;

import android.content.Context;

/**
 * The app's log: android.util.Log, written only after init enabled it.
 */
public final class Log {
    /**
     * Static default false, so anything logged before init is dropped.
     */
    private static boolean sEnabled;

    public static void init(Context context, boolean enabled) {
        sEnabled = enabled;
    }

    public static void v(String tag, String msg) {
        if (sEnabled) {
            // String.valueOf writes a null msg as "null".
            android.util.Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (sEnabled) {
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (sEnabled) {
            android.util.Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (sEnabled) {
            android.util.Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (sEnabled) {
            android.util.Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
