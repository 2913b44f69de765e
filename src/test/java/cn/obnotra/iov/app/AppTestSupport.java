package cn.obnotra.iov.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import appserver.AppServer;

import cn.obnotra.iov.app.config.EnvConfig;
import cn.obnotra.iov.app.home.MainActivity;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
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
     * Runs the main looper (where Volley delivers) until the condition holds, 10 s at most. The
     * looper's clock moves on with the wait, so the app's delayed steps run as they would.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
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

    /**
     * The text of the last toast the app showed, or null.
     */
    public static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : findText(toast.getView());
    }

    private static String findText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the view, then lets the main looper run: ButterKnife's listeners take one click per
     * looper turn.
     */
    public static void click(android.app.Activity activity, int viewId) {
        click(activity.findViewById(viewId));
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The launcher on its tab (0 home, 1 discovery, 2 my), laid out so that the tab's page is made.
     */
    public static MainActivity mainTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.getTabBarView()).getChildAt(tab).performClick();
        View decor = main.getWindow().getDecorView();
        for (int i = 0; i < 2; i++) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        return main;
    }

    /**
     * The HTML of the web page at the url, as the web view would load it.
     */
    public static String fetchPage(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /**
     * Registers a user on the server (unless they logged in before) and logs the app in as them by
     * password; returns the uid.
     */
    public static String login(AppServer server, String mobile) throws Exception {
        String known = server.getState().findUserId(mobile);
        String uid = known != null ? known : server.getState().addUser(mobile, "pw" + mobile, null);
        cn.obnotra.iov.app.webapi.UserWebService.getInstance().login(true, mobile, "pw" + mobile,
                new cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback<Void,
                        cn.obnotra.iov.app.webapi.task.LoginTask.BodyJO, cn.obnotra.iov.app.webapi.task.LoginTask.ResJO>() {
                });
        waitFor(() -> uid.equals(cn.obnotra.iov.app.sys.AppHelper.getInstance().getUserId()));
        return uid;
    }
}
