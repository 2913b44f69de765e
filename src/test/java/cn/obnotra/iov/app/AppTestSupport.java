package cn.obnotra.iov.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import appserver.AppServer;

import cn.obnotra.iov.app.config.EnvConfig;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * What the tests share: the app server stand-in with the app pointed at it (the DEV
 * environment's address setting), waiting for the server's answers, and running the services
 * the app started, as Android would.
 */
public final class AppTestSupport {

    public static AppServer startServer() throws Exception {
        AppServer server = new AppServer().start();
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.putEnvConfig(app, EnvConfig.DEV.name());
        SharedPreferencesUtils.putDevServerUrl(app, server.getUrl());
        return server;
    }

    /**
     * Runs the main looper (where Volley delivers) until the condition holds, 10 s at most.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the IntentService intents the app has started so far.
     */
    public static void runStartedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<?> serviceClass = Class.forName(intent.getComponent().getClassName());
            if (android.app.IntentService.class.isAssignableFrom(serviceClass)) {
                @SuppressWarnings("unchecked")
                Class<? extends android.app.IntentService> intentServiceClass =
                        (Class<? extends android.app.IntentService>) serviceClass;
                Robolectric.buildIntentService(intentServiceClass, intent).create().handleIntent();
            }
        }
    }
}
