package cn.obnotra.iov.app.webapi.url;

/**
 * Paths on the app server (see DynamicDomainManager.getAppServerUrl): /car/...
 */
public final class CarAppServerUrl {
    public static final String GET_CAR_LIST = "/car/list";
}
