/*
 * Holds the path strings of the common calls. Each is a relative path under /common/ that a
 * request task passes on, except the last, which is a full url. A caller that joins every constant
 * to the app server's address would therefore break that one.
 */
package cn.obnotra.iov.app.webapi.url;

/**
 * Paths on the app server (see DynamicDomainManager.getAppServerUrl): /common/...
 */
public final class CommonDataServerUrl {
    public static final String COMPLETE_HONEY_TASK = "/common/task/complete";
    public static final String GET_CURRENT_TASK_INFO = "/common/task/current";
    public static final String GET_APP_INIT_DATA = "/common/app/init";
    public static final String CHECK_VERSION_UPDATE = "/common/version/check";
    /**
     * Used by UploadFileTask for its multipart file upload.
     */
    public static final String UPLOAD_FILE = "/common/file/upload";
    /**
     * Used by UploadKartorStatsFileTask, which posts its stats as plain text.
     */
    public static final String UPLOAD_KARTOR_STATS_FILE = "/common/stats/upload";
    public static final String UPDATE_APP_TOKEN = "/common/app/token";
    public static final String GET_KARTOR_EMOTION_DATA = "/common/kartor/emotion";
    public static final String GET_KARTOR_CAR_ACTION_DATA = "/common/kartor/car_action";
    public static final String GET_REPORT_CONFIG_DATA = "/common/report/config";
    public static final String GET_REPORT_HOLIDAY_DATA = "/common/report/holiday";
    public static final String GET_OFFLINE_NOTICE = "/common/notice/offline";
    public static final String POST_CUSTOMIZED_DATA = "/common/customized";
    public static final String CONFIG_ADVERTISING = "/common/ad/config";
    public static final String GET_MSG_ADVERTISING = "/common/ad/msg";
    public static final String GET_HOT_CITY = "/common/city/hot";
    public static final String GET_SOUND_LIST = "/common/sound/list";
    public static final String POST_SOUND_LIST = "/common/sound/local";
    public static final String GET_SPEECH_RECOGNITION_SCENE_CONFIG = "/common/speech/scene";
    /**
     * Not on the app server: the outside traffic-violation query service (GET, JSON reply).
     */
    public static final String JUHE_BREAK_RULES = "http://v.juhe.cn/wz/query";
}
