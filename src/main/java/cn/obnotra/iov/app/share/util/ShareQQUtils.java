/*
 * Sends a plain-text share to QQ or Qzone through PlatformShare, with a null class name so that
 * the app opens its own share screen.
 */
package cn.obnotra.iov.app.share.util;

import android.app.Activity;

import cn.mitenix.kartor3.R;

import java.util.ArrayList;

/**
 * Shares to a QQ chat or to Qzone.
 */
public final class ShareQQUtils {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String QZONE_PACKAGE = "com.qzone";

    private ShareQQUtils() {
    }

    public static void shareToQQ(Activity activity, String title, String summary, String targetUrl, String imageUrl) {
        new PlatformShare(activity, QQ_PACKAGE, R.string.share_app_qq).send(null, title, summary, targetUrl, imageUrl);
    }

    public static void shareToQQ(Activity activity, String title, String summary) {
        new PlatformShare(activity, QQ_PACKAGE, R.string.share_app_qq).send(null, title, summary);
    }

    public static void shareToQzone(Activity activity, String title, String summary, String targetUrl,
                                    ArrayList<String> imageUrl) {
        // The order of the lines is the order of the text. PlatformShare drops blank lines, so a
        // title "A", an empty summary, a url "u" and an image "i" give "A\nu\ni".
        ArrayList<String> lines = new ArrayList<>();
        lines.add(title);
        lines.add(summary);
        lines.add(targetUrl);
        // imageUrl must not be null, or addAll throws.
        lines.addAll(imageUrl);
        new PlatformShare(activity, QZONE_PACKAGE, R.string.share_app_qzone).send(null, lines.toArray(new String[0]));
    }
}
