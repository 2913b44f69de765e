// Plain stand-in for the Baidu navigation SDK (a device service that is not rebuilt here): keeps
// the parameters the app hands over.
package com.baidu.navisdk.adapter;

import android.os.Bundle;

public class BNaviSettingManager {
    private static Bundle sNaviSdkParam;

    public static void setNaviSdkParam(Bundle param) {
        sNaviSdkParam = param;
    }

    public static Bundle getNaviSdkParam() {
        return sNaviSdkParam;
    }
}
