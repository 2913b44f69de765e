package cn.obnotra.iov.app.share.listener;

import android.app.Activity;

import cn.obnotra.iov.app.share.data.AppShareMsg;

/**
 * Recommends the app on the outside platforms (ShareUtils.APP_SHARE_TYPE hides the chat and
 * discovery targets).
 */
public class AppShareListener extends WebViewShareListener {

    public AppShareListener(Activity activity, AppShareMsg message) {
        super(activity, message);
    }
}
