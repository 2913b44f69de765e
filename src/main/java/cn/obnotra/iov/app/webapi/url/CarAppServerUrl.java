package cn.obnotra.iov.app.webapi.url;

/**
 * Paths on the app server (see DynamicDomainManager.getAppServerUrl): /car/...
 */
public final class CarAppServerUrl {
    public static final String GET_CAR_LIST = "/car/list";
    public static final String GET_CAR_DETAIL = "/car/detail";
    public static final String UPDATE_CAR_EVENT = "/car/event/update";
    public static final String GET_REPORT_TIP = "/car/report/tip";
    public static final String UNBIND_DEVICE = "/car/device/unbind";
    public static final String CAR_INVISIBILITY = "/car/invisibility";
    public static final String QUERY_GESTURE_PASSWORD = "/car/gesture/password";
    public static final String CAR_REPORT_SHARE = "/car/report/share";
    public static final String GET_GAS_STATION = "/car/nearby/gasstation";
    public static final String ADD_CAR = "/car/add";
}
