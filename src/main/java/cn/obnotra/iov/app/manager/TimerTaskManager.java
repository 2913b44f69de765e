package cn.obnotra.iov.app.manager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One timer thread shared by the app's periodic tasks.
 */
public final class TimerTaskManager {
    private static TimerTaskManager sInstance;
    private Timer mTimer = new Timer("kartor-timer", true);

    public static synchronized TimerTaskManager getInstance() {
        if (sInstance == null) {
            sInstance = new TimerTaskManager();
        }
        return sInstance;
    }

    public synchronized void schedule(TimerTask task, long delay, long period) {
        try {
            mTimer.schedule(task, delay, period);
        } catch (IllegalStateException e) {
            // A task threw, which ends a Timer's thread: later tasks get a new one.
            mTimer = new Timer("kartor-timer", true);
            mTimer.schedule(task, delay, period);
        }
    }
}
