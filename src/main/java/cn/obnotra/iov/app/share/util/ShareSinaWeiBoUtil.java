package cn.obnotra.iov.app.share.util;

import android.content.Context;

import cn.obnotra.iov.app.util.MyTextUtils;
import cn.mitenix.kartor3.R;

/**
 * Shares to Sina Weibo as a new post.
 */
public final class ShareSinaWeiBoUtil {
    private static final String PACKAGE = "com.sina.weibo";

    private static PlatformShare sApi;

    private ShareSinaWeiBoUtil() {
    }

    /**
     * Binds the shares that follow to Weibo, from this context.
     */
    public static void regToSinaWB(Context context) {
        sApi = new PlatformShare(context, PACKAGE, R.string.share_app_weibo);
    }

    /**
     * A blank summary takes the type's preset text; findContent (may be null) follows it.
     */
    public static void handShareContent(Context context, String title, String summary,
                                        ShareUtils.ShareType type, String findContent) {
        if (MyTextUtils.isBlank(summary)) {
            summary = ShareUtils.getShareContent(type);
        }
        sApi.send(null, title, summary, findContent);
    }

    public static void handShareContent(Context context, String title, String msgContent, String imageUrl) {
        sApi.send(null, title, msgContent, imageUrl);
    }
}
