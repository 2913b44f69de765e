package cn.obnotra.iov.app.webapi.url;

/**
 * Paths on the app server (see DynamicDomainManager.getAppServerUrl): /common/...
 */
public final class CommonDataServerUrl {
    public static final String COMPLETE_HONEY_TASK = "/common/task/complete";
    public static final String GET_CURRENT_TASK_INFO = "/common/task/current";
    public static final String GET_APP_INIT_DATA = "/common/app/init";
}
