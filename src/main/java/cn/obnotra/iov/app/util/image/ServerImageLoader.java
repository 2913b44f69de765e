/*
 * Keeps one Volley request queue built on the application context, so the singleton holds no
 * activity. init must run before getInstance, which returns null until then. Each further init
 * replaces the instance and its queue.
 */
package cn.obnotra.iov.app.util.image;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Loads images that the app server serves.
 */
public final class ServerImageLoader {
    private static ServerImageLoader sInstance;

    private final RequestQueue mRequestQueue;

    private ServerImageLoader(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
    }

    public static void init(Context context) {
        sInstance = new ServerImageLoader(context.getApplicationContext());
    }

    public static ServerImageLoader getInstance() {
        return sInstance;
    }
}
