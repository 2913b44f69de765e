package cn.obnotra.iov.app.webview.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;

/**
 * Opens the links that server data carries (cards, recommendations, news).
 */
public final class KartorDataUtils {

    private KartorDataUtils() {
    }

    /**
     * Opens url in the app's web page screen; an empty url opens nothing. jumpMode is how the
     * page is opened: "jump_mode_normal" is a plain page on top of the current screen.
     */
    public static void openUrl(Context context, String url, String jumpMode) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        IntentExtra.setWebViewUrl(intent, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
