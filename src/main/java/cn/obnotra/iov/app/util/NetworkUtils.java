/*
 * A single lazily made instance reads the system connectivity service through the app-wide context
 * on every call, so the answer is never cached.
 */
package cn.obnotra.iov.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.obnotra.iov.app.sys.AppHelper;

/**
 * The current network: 0 none, 1 wifi, 2 mobile.
 */
public final class NetworkUtils {
    private static NetworkUtils sInstance;

    /**
     * Synchronized so that two threads calling first cannot each create an instance.
     */
    public static synchronized NetworkUtils getInstance() {
        if (sInstance == null) {
            sInstance = new NetworkUtils();
        }
        return sInstance;
    }

    public int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) AppHelper.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not connected yet counts as none.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Every connected type other than wifi gives 2, not only mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
