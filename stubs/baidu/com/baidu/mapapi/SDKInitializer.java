// Plain stand-in for the Baidu map SDK's initializer (a renderer and device service that is not
// rebuilt here): it only records that the app initialised the SDK.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean sInitialized;

    public static void initialize(Context context) {
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
