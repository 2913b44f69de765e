/*
 * Gives every web service its application context, the current user and session ids read from
 * AppHelper, and one AppServerTaskManager that all subclasses share.
 */
package cn.obnotra.iov.app.webapi;

import android.content.Context;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskManager;
import cn.obnotra.iov.app.sys.AppHelper;

/**
 * Base of the web services: the application context and the logged-in user's ids.
 */
public abstract class WebService {
    /**
     * Static, so every service uses this one manager, created when the class loads.
     */
    private static final AppServerTaskManager sAppServerTaskManager = new AppServerTaskManager();

    private final Context mContext;

    protected WebService(Context context) {
        mContext = context;
    }

    protected Context getContext() {
        return mContext;
    }

    protected String getUserId() {
        // Read on every call and never cached, so a change in AppHelper shows up in the next
        // request.
        return AppHelper.getInstance().getUserId();
    }

    protected String getSessionId() {
        return AppHelper.getInstance().getSessionId();
    }

    protected AppServerTaskManager getAppServerTaskManager() {
        return sAppServerTaskManager;
    }
}
