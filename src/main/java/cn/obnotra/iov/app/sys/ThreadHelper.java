/*
 * Gives every caller the same handler, bound to the main looper, for posting work onto the UI
 * thread.
 */
package cn.obnotra.iov.app.sys;

import android.os.Handler;
import android.os.Looper;

public final class ThreadHelper {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ThreadHelper() {
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }
}
