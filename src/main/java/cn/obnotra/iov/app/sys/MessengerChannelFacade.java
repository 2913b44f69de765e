package cn.obnotra.iov.app.sys;

import android.content.Context;

import cn.obnotra.iov.app.util.Log;

/**
 * The message channel of the process: open while the network is up; on opening with a
 * logged-in account it fetches the account's waiting messages.
 */
public final class MessengerChannelFacade {
    private static final String TAG = "MessengerChannelFacade";

    private static boolean sRunning;

    public static void onProcessStart(Context context) {
        Log.i(TAG, "process start: " + context.getPackageName());
        sRunning = false;
    }

    public static void startService(Context context) {
        if (!AppHelper.getInstance().getNetworkManager().isNetworkConnected()) {
            Log.i(TAG, "no network, channel stays closed");
            return;
        }
        sRunning = true;
        Log.i(TAG, "channel open");
        AppHelper appHelper = AppHelper.getInstance();
        if (appHelper.existLoggedInAccount()) {
            appHelper.getMessageController().receiveMessages(appHelper.getUserId());
        }
    }

    public static void stopService(Context context) {
        sRunning = false;
        Log.i(TAG, "channel closed");
    }

    public static boolean isRunning() {
        return sRunning;
    }
}
