/*
 * Stores the screen width and height in static fields that each initScreen call overwrites from
 * the activity's display metrics, so the getters return the size read by the latest call.
 */
package cn.obnotra.iov.app.albumpicker.albumutils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels, read by initScreen; 0 before the first call.
 */
public final class ScreenUtils {
    private static int sScreenW;
    private static int sScreenH;

    private ScreenUtils() {
    }

    public static void initScreen(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        sScreenW = metrics.widthPixels;
        sScreenH = metrics.heightPixels;
    }

    public static int getScreenW() {
        return sScreenW;
    }

    public static int getScreenH() {
        return sScreenH;
    }
}
