/*
 * Holds the path strings of the car calls. Each is a relative path starting with a slash that a
 * request task passes on, as UploadCarLicenseTask does with UPLOAD_CAR_LICENSE. They are
 * compile-time constant strings, so callers get their values inlined; a changed path reaches a
 * caller only when that caller is recompiled.
 */
package cn.obnotra.iov.app.webapi.url;

/**
 * Paths on the app server (see DynamicDomainManager.getAppServerUrl): /car/...
 */
public final class CarAppServerUrl {
    public static final String GET_CAR_LIST = "/car/list";
    public static final String GET_CAR_DETAIL = "/car/detail";
    public static final String UPDATE_CAR_EVENT = "/car/event/update";
    public static final String GET_REPORT_TIP = "/car/report/tip";
    public static final String GET_CAR_REPORT = "/car/report";
    public static final String UNBIND_DEVICE = "/car/device/unbind";
    public static final String CAR_INVISIBILITY = "/car/invisibility";
    /**
     * The query and update calls share the /car/gesture/password prefix, and the update path adds
     * /update.
     */
    public static final String QUERY_GESTURE_PASSWORD = "/car/gesture/password";
    public static final String UPDATE_GESTURE_PASSWORD = "/car/gesture/password/update";
    public static final String CAR_REPORT_SHARE = "/car/report/share";
    public static final String GET_GAS_STATION = "/car/nearby/gasstation";
    public static final String ADD_CAR = "/car/add";
    public static final String GET_CAR_MODELS = "/car/model/list";
    public static final String GET_BREAK_RULE_CITIES = "/car/breakrule/cities";
    public static final String GET_CAR_CITIES = "/car/cities";
    public static final String UPDATE_CAR = "/car/update";
    public static final String DELETE_CAR = "/car/delete";
    public static final String GET_OTHER_CAR_INFO = "/car/other/info";
    public static final String GET_TRACK_LIST = "/car/track/list";
    public static final String GET_LICENSE_VERIFY_STATE = "/car/license/verify/state";
    public static final String UPLOAD_CAR_LICENSE = "/car/license/upload";
    public static final String IMPORTANT_CAR_MESSAGE = "/car/message/important";
    public static final String CAR_APP_INFO = "/car/app/info";
    public static final String CARS_LOCATION = "/car/location/list";
    public static final String GET_CAR_STATUS = "/car/status";
    public static final String CONTROL_GPS = "/car/gps/speedup";
    /**
     * These two paths sit under /parking/ rather than /car/.
     */
    public static final String GET_PARKING_REGIONS = "/parking/region/list";
    public static final String GET_PARKING_LIST = "/parking/list";
    public static final String CAR_APP_LIST = "/car/app/list";
    public static final String CAR_APP_ADD = "/car/app/add";
    /**
     * The break-rule list is a /car/ call, unlike JUHE_BREAK_RULES in CommonDataServerUrl, which
     * is a full outside url.
     */
    public static final String CAR_BREAK_RULES = "/car/breakrule/list";
}
