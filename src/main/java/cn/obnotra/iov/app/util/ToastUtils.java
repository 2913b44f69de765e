/*
 * Shows short on-screen messages through one CommonToastView that is created lazily and reused for
 * every call. Each public helper picks a text (given directly, taken from a server response, or
 * read from a string resource) and a boolean, then hands both to showToast, which passes them on
 * to the view's show method.
 */
package cn.obnotra.iov.app.util;

import android.content.Context;

import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.util.ui.CommonToastView;
import cn.mitenix.kartor3.R;

public final class ToastUtils {

    /**
     * One view is shared by every call. It is created with the application context of the first
     * caller; contexts passed later are only used for looking up strings.
     */
    private static CommonToastView mToastView;

    /**
     * The null check runs without locking, so first use from two threads could build two views.
     * Only the last one is kept.
     */
    public static void showToast(Context context, String text, boolean showLoading) {
        if (mToastView == null) {
            mToastView = new CommonToastView(context.getApplicationContext());
        }
        mToastView.show(text, showLoading);
    }

    public static void show(Context context, String text) {
        showToast(context, text, false);
    }

    public static void showSuccess(Context context, String text) {
        showToast(context, text, true);
    }

    public static void showFailure(Context context, AppServerResJO res) {
        showToast(context, res.getMsg(), true);
    }

    public static void showFailure(Context context, String detail) {
        showToast(context, detail, false);
    }

    public static void showError(Context context) {
        // Reads the message from the caller's context each time, so it follows that context's
        // locale and resources.
        showToast(context, context.getString(R.string.net_timed_out_retry), true);
    }

    public static void showClientError(Context context) {
        showToast(context, context.getString(R.string.error), true);
    }

    public static void showSavePicFail(Context context) {
        showToast(context, context.getString(R.string.save_picture_fail), true);
    }
}
