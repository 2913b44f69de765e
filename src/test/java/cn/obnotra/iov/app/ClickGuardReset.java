package cn.obnotra.iov.app;

import com.android.volley.RequestQueue;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.Timer;

/**
 * ButterKnife's click listeners take one click per main-looper turn through a static flag that a
 * posted runnable sets back. Robolectric drops that runnable when it resets the looper after a
 * test, so each test starts with the flag set, as a fresh app would. It also starts with a fresh
 * default event bus, without the subscribers of earlier tests' screens that were never stopped,
 * and with a fresh request queue and timer: the threads of the old ones would hand an earlier
 * test's answers (cut short when its server stopped) and timer ticks to the next test; and with
 * no share dialog of an earlier test's screen.
 */
public class ClickGuardReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            staticField("butterknife.internal.DebouncingOnClickListener", "enabled").setBoolean(null, true);
            staticField("de.greenrobot.event.EventBus", "defaultInstance").set(null, null);
            staticField("cn.obnotra.iov.app.share.util.ShareUtils", "mSharePlatformDialog").set(null, null);
            Object requests = take("cn.obnotra.iov.httpclient.volley.VolleyRequestManager");
            if (requests != null) {
                RequestQueue queue = (RequestQueue) field(requests, "mRequestQueue");
                queue.cancelAll(request -> true);
                queue.stop();
            }
            Object timers = take("cn.obnotra.iov.app.manager.TimerTaskManager");
            if (timers != null) {
                ((Timer) field(timers, "mTimer")).cancel();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field staticField(String className, String name) throws ReflectiveOperationException {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * The singleton of the class (its sInstance), which the class then makes anew.
     */
    private static Object take(String className) throws ReflectiveOperationException {
        Field instance = staticField(className, "sInstance");
        Object old = instance.get(null);
        instance.set(null, null);
        return old;
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
