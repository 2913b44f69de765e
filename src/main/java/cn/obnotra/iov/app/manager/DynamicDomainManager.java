package cn.obnotra.iov.app.manager;

import android.content.Context;

import cn.obnotra.iov.app.config.EnvConfig;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.task.DynamicDomainGetTask;

/**
 * 动态域名: the app server's domain comes from a config that the chosen environment's server
 * hands out and the app keeps; until there is one, the environment's own address is used.
 */
public final class DynamicDomainManager {
    private static final String TAG = "DynamicDomainManager";
    private static final int MAX_RETRY = 3;

    private static volatile DynamicDomainGetTask.DynamicDomainConfigData sConfig;

    /**
     * The config saved by the last fetch, or null.
     */
    public static DynamicDomainGetTask.DynamicDomainConfigData getLocalConfigData(Context context) {
        return MyJsonUtils.jsonToBean(SharedPreferencesUtils.getDynamicDomainConfig(context),
                DynamicDomainGetTask.DynamicDomainConfigData.class);
    }

    /**
     * Puts a (saved) config in force.
     */
    public static void refreshDynamicDomain(Context context, DynamicDomainGetTask.DynamicDomainConfigData configData) {
        configDynamicDomain(configData);
    }

    /**
     * The config in force; null goes back to the environment's own address and forgets the saved
     * config, so that the next start keeps to it too (EnvConfigActivity's switch).
     */
    public static void configDynamicDomain(DynamicDomainGetTask.DynamicDomainConfigData configData) {
        sConfig = configData;
        if (configData == null) {
            SharedPreferencesUtils.saveDynamicDomainConfig(AppHelper.getInstance().getContext(), null);
        }
        Log.i(TAG, "app server: " + (configData == null ? "environment default" : configData.appserver));
    }

    /**
     * Saves and applies a config that the server sent; with none, the current one stays.
     */
    public static void setUpConfigFromServer(Context context, DynamicDomainGetTask.DynamicDomainConfigData configData) {
        if (configData == null) {
            return;
        }
        SharedPreferencesUtils.saveDynamicDomainConfig(context, MyJsonUtils.beanToJson(configData));
        configDynamicDomain(configData);
    }

    /**
     * Asks the chosen environment's server for its config; a failed request is tried again,
     * up to MAX_RETRY times when retry is set.
     */
    public static void getDynamicDomainConfig(final Context context, final int retryCount, final boolean retry) {
        final Context appContext = context.getApplicationContext();
        String gurl = SharedPreferencesUtils.getEnvConfig(appContext)
                .getDomainConfigUrl(SharedPreferencesUtils.getDevServerUrl(appContext));
        CommonDataWebService.getInstance().getDynamicDomainConfig(appContext, gurl,
                new AppServerTaskCallback<DynamicDomainGetTask.QueryParams, Void, DynamicDomainGetTask.ResJO>() {
                    @Override
                    public void onSuccess(DynamicDomainGetTask.QueryParams queryParams, Void body, DynamicDomainGetTask.ResJO resJO) {
                        setUpConfigFromServer(appContext, resJO.result);
                    }

                    @Override
                    public void onFailure(DynamicDomainGetTask.QueryParams queryParams, Void body, DynamicDomainGetTask.ResJO resJO) {
                        Log.e(TAG, "config refused: " + resJO.getMsg());
                    }

                    @Override
                    public void onError(Throwable error) {
                        Log.e(TAG, "config not fetched", error);
                        if (retry && retryCount < MAX_RETRY) {
                            getDynamicDomainConfig(appContext, retryCount + 1, true);
                        }
                    }
                });
    }

    /**
     * The full url of an app server path: on the config's domain, else on the environment's.
     */
    public static String getAppServerUrl(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        DynamicDomainGetTask.DynamicDomainConfigData config = sConfig;
        if (config != null && config.appserver != null) {
            return config.appserver + path;
        }
        Context context = AppHelper.getInstance().getContext();
        EnvConfig envConfig = SharedPreferencesUtils.getEnvConfig(context);
        return envConfig.getServerUrl(SharedPreferencesUtils.getDevServerUrl(context)) + path;
    }
}
