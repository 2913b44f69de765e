package cn.obnotra.iov.app.share.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.mitenix.kartor3.R;

/**
 * Hands a text to one outside app (WeChat, QQ, Weibo) through its system share screen; says so
 * when the app is not installed.
 */
final class PlatformShare {
    private final Context mContext;
    private final String mPackageName;
    private final int mAppNameResId;

    PlatformShare(Context context, String packageName, int appNameResId) {
        mContext = context;
        mPackageName = packageName;
        mAppNameResId = appNameResId;
    }

    /**
     * @param className the app's screen to share to, or null for the one the app picks
     */
    void send(String className, String... lines) {
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            if (MyTextUtils.isNotBlank(line)) {
                text.append(text.length() > 0 ? "\n" : "").append(line);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        if (className != null) {
            intent.setClassName(mPackageName, className);
        } else {
            intent.setPackage(mPackageName);
        }
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(mContext.getPackageManager()) == null) {
            ToastUtils.show(mContext, mContext.getString(R.string.share_app_not_installed,
                    mContext.getString(mAppNameResId)));
            return;
        }
        mContext.startActivity(intent);
    }
}
