// Plain stand-in for the Bugly crash-report service (not rebuilt here): it reports nothing and
// only keeps the app id it was started with.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static String sAppId;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        sAppId = appId;
    }
}
