/*
 * Keeps one process-wide holder for the command channel's status, created on the first getInstance
 * call.
 */
package cn.obnotra.iov.app.webapi.tcpchannel;

import android.content.Context;


/**
 * The command channel's status (1 disconnected, 2 connecting, 21 receiving, 0 idle).
 */
public final class CmdChannelManager {
    private static CmdChannelManager sInstance;
    /**
     * Nothing here assigns it, so it keeps Java's default of 0.
     */
    private int mStatus;

    /**
     * synchronized on the class, so two first callers still share one instance.
     */
    public static synchronized CmdChannelManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CmdChannelManager();
        }
        return sInstance;
    }

    public int getStatus() {
        return mStatus;
    }

}
