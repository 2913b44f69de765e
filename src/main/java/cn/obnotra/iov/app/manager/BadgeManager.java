package cn.obnotra.iov.app.manager;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.obnotra.iov.app.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Sets the count shown on the app's launcher icon, the way the phone's launcher takes it.
 */
public final class BadgeManager {
    private static final String TAG = "BadgeManager";

    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    private BadgeManager() {
    }

    /**
     * Shows count on the launcher icon. Xiaomi launchers read it from the notification, which
     * must then be posted; other launchers get it by broadcast at once.
     */
    public static void setBadgeCount(Context context, Notification notification, int count) {
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            setXiaomiBadgeCount(notification, count);
        } else {
            sendBadgeBroadcast(context, count);
        }
    }

    private static void setXiaomiBadgeCount(Notification notification, int count) {
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, count);
        } catch (Exception e) {
            Log.e(TAG, "xiaomi badge not set", e);
        }
    }

    private static void sendBadgeBroadcast(Context context, int count) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent == null || launchIntent.getComponent() == null) {
            return;
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launchIntent.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
