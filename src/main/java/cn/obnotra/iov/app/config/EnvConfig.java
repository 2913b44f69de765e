package cn.obnotra.iov.app.config;

import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;

/**
 * The server environments the app can be pointed at (EnvConfigActivity stores the choice).
 * DEV is the developer's own machine: its address is a setting (SharedPreferencesUtils
 * putDevServerUrl), localhost:8080 until one is set.
 */
public enum EnvConfig {
    DEV(null),
    TEST_D_IP("http://test-ip.appserver.kartor.invalid"),
    TEST_D_DOMAIN("http://test.appserver.kartor.invalid"),
    PRE_RELEASE("http://pre-ip.appserver.kartor.invalid"),
    PRE_RELEASE_DOMAIN("https://pre.appserver.kartor.invalid"),
    RELEASE("https://appserver.kartor.invalid");

    public static final String DEFAULT_DEV_SERVER_URL = "http://localhost:8080";

    private final String mServerUrl;

    EnvConfig(String serverUrl) {
        mServerUrl = serverUrl;
    }

    /**
     * The environment the app is pointed at now.
     */
    public static EnvConfig getEnvType() {
        return SharedPreferencesUtils.getEnvConfig(AppHelper.getInstance().getContext());
    }

    /**
     * The app server's base url of this environment; DEV's comes from devServerUrl.
     */
    public String getServerUrl(String devServerUrl) {
        if (mServerUrl != null) {
            return mServerUrl;
        }
        return devServerUrl != null ? devServerUrl : DEFAULT_DEV_SERVER_URL;
    }

    /**
     * Where the environment's dynamic domain config is read.
     */
    public String getDomainConfigUrl(String devServerUrl) {
        return getServerUrl(devServerUrl) + "/common/domain/config";
    }
}
