/*
 * Holds the relative path strings of the user calls: login, registration, profile and friends.
 */
package cn.obnotra.iov.app.webapi.url;

/**
 * Paths on the app server (see DynamicDomainManager.getAppServerUrl): /user/...
 */
public final class UserAppServerUrl {
    /**
     * The /v32 segment is part of the path and must be sent as it stands.
     */
    public static final String GET_USER_INFO_V32 = "/user/info/v32";
    public static final String LOGIN = "/user/login";
    public static final String LOGIN_BY_VALIDATION_CODE = "/user/login/validation";
    public static final String REGISTER_BY_VALIDATION_CODE = "/user/register/validation";
    public static final String SET_DISTURB_MODE = "/user/disturb";
    public static final String UPDATE_ALREADY_LICENSE = "/user/license/update";
    public static final String UPDATE_MY_INFO = "/user/info/update";
    public static final String SEND_VALIDATION_CODE = "/user/validation/send";
    public static final String GET_SERVICE_TYPE = "/user/merchant/service/type";
    public static final String SET_FRIEND_VALIDATE = "/user/friend/validate";
    /**
     * This path lies under /contact/, not /user/.
     */
    public static final String GET_FRIEND_LIST = "/contact/friend/list";
    public static final String GET_AWARD_DESC = "/user/award/desc";
    public static final String GET_USER_HOME = "/user/home";
    public static final String ADD_FRIEND = "/user/friend/add";
    public static final String SET_FRIEND_REMARK = "/user/friend/remark";
}
