package cn.obnotra.iov.app;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * ButterKnife's click listeners take one click per main-looper turn through a static flag that a
 * posted runnable sets back. Robolectric drops that runnable when it resets the looper after a
 * test, so each test starts with the flag set, as a fresh app would. The app's event bus starts
 * empty too, without the screens of earlier tests subscribed.
 */
public class ClickGuardReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field bus = Class.forName("de.greenrobot.event.EventBus").getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
