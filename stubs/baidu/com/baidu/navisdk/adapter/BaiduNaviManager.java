// Plain stand-in for the Baidu navigation SDK (a device service that is not rebuilt here). init
// succeeds when given a folder; a launch with at least two stops hands them to
// BNRouteGuideManager and jumps to the navigator, posted to the main thread like the SDK's.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduNaviManager {
    private static final BaiduNaviManager sInstance = new BaiduNaviManager();
    private static boolean sInited;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static BaiduNaviManager getInstance() {
        return sInstance;
    }

    public static boolean isNaviInited() {
        return sInited;
    }

    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    /**
     * The last three arguments (outer TTS player callback, TTS handler, TTS state listener) are
     * not used by the stand-in.
     */
    public void init(Activity activity, String sdcardRootPath, String appFolderName,
                     NaviInitListener listener, Object ttsCallback, Handler ttsHandler,
                     Object ttsStateListener) {
        listener.initStart();
        if (sdcardRootPath == null || appFolderName == null) {
            listener.initFailed();
            return;
        }
        listener.onAuthResult(0, null);
        sInited = true;
        listener.initSuccess();
    }

    public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference,
                                   boolean isGPSNav, final RoutePlanListener listener) {
        if (!sInited) {
            return false;
        }
        final boolean ok = nodes != null && nodes.size() >= 2;
        if (ok) {
            BNRouteGuideManager.getInstance().setRoute(new ArrayList<>(nodes), preference);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onJumpToNavigator();
                } else {
                    listener.onRoutePlanFailed();
                }
            }
        });
        return true;
    }
}
