package cn.obnotra.iov.app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.obnotra.iov.app.bean.DeviceInfo;

/**
 * What the server is told about the phone and the app.
 */
public final class AppUtils {
    private static final String TAG = "AppUtils";

    /**
     * ostype of a phone without Huawei's mobile services.
     */
    private static final int OS_TYPE_ANDROID = 0;
    /**
     * ostype of a phone with Huawei's mobile services, which can take Huawei push (hw_token).
     */
    private static final int OS_TYPE_HUAWEI = 1;
    private static final String HUAWEI_MOBILE_SERVICES_PACKAGE = "com.huawei.hwid";

    private AppUtils() {
    }

    /**
     * The phone's brand, model and Android version and the app's version name.
     */
    public static DeviceInfo getDeviceInfo(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.brand = Build.BRAND;
        deviceInfo.model = Build.MODEL;
        deviceInfo.os_version = Build.VERSION.RELEASE;
        try {
            deviceInfo.app_version = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "own package not found", e);
        }
        return deviceInfo;
    }

    /**
     * Which push system the phone offers: Huawei's where its mobile services are installed.
     */
    public static int getOsType(Context context) {
        try {
            context.getPackageManager().getPackageInfo(HUAWEI_MOBILE_SERVICES_PACKAGE, 0);
            return OS_TYPE_HUAWEI;
        } catch (PackageManager.NameNotFoundException e) {
            return OS_TYPE_ANDROID;
        }
    }
}
