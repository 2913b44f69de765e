/*
 * Sends plain-text shares to WeChat through one shared PlatformShare. regToWx must run before any
 * share, because sApi stays null until then and every share would throw. A later regToWx replaces
 * the context used. A chat share leaves the choice of screen to WeChat, while a friends circle
 * share opens the timeline screen directly.
 */
package cn.obnotra.iov.app.share.util;

import android.content.Context;

import cn.obnotra.iov.app.util.MyTextUtils;
import cn.mitenix.kartor3.R;

/**
 * Shares to WeChat: a chat, or the friends circle (moments).
 */
public final class ShareWXFriendsUtils {
    private static final String PACKAGE = "com.tencent.mm";
    /**
     * The WeChat screen that is opened for friends circle shares.
     */
    private static final String FRIENDS_CIRCLE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    private static PlatformShare sApi;

    private ShareWXFriendsUtils() {
    }

    /**
     * Binds the shares that follow to WeChat, from this context.
     */
    public static void regToWx(Context context) {
        sApi = new PlatformShare(context, PACKAGE, R.string.share_app_weixin);
    }

    /**
     * A blank summary takes the type's preset text.
     */
    public static void handShareContent(Context context, String title, String summary, String targetUrl,
                                        boolean isShareToFriendsCircle, ShareUtils.ShareType type) {
        // A summary that is empty or only spaces takes the type's preset text, so the shared text
        // does not lose its middle line.
        if (MyTextUtils.isBlank(summary)) {
            summary = ShareUtils.getShareContent(type);
        }
        sApi.send(target(isShareToFriendsCircle), title, summary, targetUrl);
    }

    public static void handShareContent(Context context, String title, String summary, String targetUrl,
                                        String findContent, boolean isShareToFriendsCircle) {
        // findContent comes before targetUrl, so the link is always the last line. A title "T", a
        // summary "S", findContent "F" and a url "u" give "T\nS\nF\nu".
        sApi.send(target(isShareToFriendsCircle), title, summary, findContent, targetUrl);
    }

    public static void sharePic(Context context, String title, String summary, String imageUrl,
                                boolean isShareToFriendsCircle) {
        sApi.send(target(isShareToFriendsCircle), title, summary, imageUrl);
    }

    private static String target(boolean isShareToFriendsCircle) {
        // A null class name makes PlatformShare target the package instead, and WeChat chooses the
        // screen.
        return isShareToFriendsCircle ? FRIENDS_CIRCLE_UI : null;
    }
}
