/*
 * Builds requests to the app server and sends them on behalf of callers. Each method fills a
 * task's query parameters, most often with the user id and session id from the inherited getters,
 * and sometimes a body. The values come from the arguments, shared preferences, device info or
 * stored location. The method then hands the task to the shared Volley request manager, to the
 * app-server task manager, or to the task's own execute. Results come back only through the
 * callback. init must run before getInstance, and the boolean passed to most methods is forwarded
 * unchanged to whatever executes the task.
 */
package cn.obnotra.iov.app.webapi;

import android.content.Context;

import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.discovery.group.bean.AddressResult;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.json.JsonGetTaskCallback;
import cn.obnotra.iov.app.httpclient.task.HttpTaskHandle;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.manager.DynamicDomainManager;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.AppUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.callback.CheckVersionUpdateTaskCallback;
import cn.obnotra.iov.app.webapi.callback.GetAppInitDataCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UploadFileTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UploadKartorStatsFileCallback;
import cn.obnotra.iov.app.webapi.task.CheckVersionUpdateTask;
import cn.obnotra.iov.app.webapi.task.ConfigAdvertisingTask;
import cn.obnotra.iov.app.webapi.task.DownloadXPDataTask;
import cn.obnotra.iov.app.webapi.task.DynamicDomainGetTask;
import cn.obnotra.iov.app.webapi.task.GetAppInitDataTask;
import cn.obnotra.iov.app.webapi.task.GetHotCityTask;
import cn.obnotra.iov.app.webapi.task.GetJuheBreakRulesTask;
import cn.obnotra.iov.app.webapi.task.GetKartorCarActionDataTask;
import cn.obnotra.iov.app.webapi.task.GetKartorEmotionDataTask;
import cn.obnotra.iov.app.webapi.task.GetMissionInfoTask;
import cn.obnotra.iov.app.webapi.task.GetMissionRewardTask;
import cn.obnotra.iov.app.webapi.task.GetMsgAdvertisingTask;
import cn.obnotra.iov.app.webapi.task.GetOfflineNoticeTask;
import cn.obnotra.iov.app.webapi.task.GetReportConfigDataTask;
import cn.obnotra.iov.app.webapi.task.GetReportHolidayDataTask;
import cn.obnotra.iov.app.webapi.task.GetSoundListTask;
import cn.obnotra.iov.app.webapi.task.GetSpeechRecognitionSceneConfigTask;
import cn.obnotra.iov.app.webapi.task.PostCustomizedTask;
import cn.obnotra.iov.app.webapi.task.PostSoundListTask;
import cn.obnotra.iov.app.webapi.task.RequestPopupDynamicApiTask;
import cn.obnotra.iov.app.webapi.task.UpdateAppTokenTask;
import cn.obnotra.iov.app.webapi.task.UploadFileTask;
import cn.obnotra.iov.app.webapi.task.UploadKartorStatsFileTask;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CommonDataWebService extends WebService {
    /**
     * Holds the instance made by the latest init call. Each call to init replaces it.
     */
    private static CommonDataWebService sInstance;

    private CommonDataWebService(Context context) {
        super(context);
    }

    /**
     * Throws a RuntimeException instead of returning null when init has not run yet, so a missing
     * init shows up at the first use.
     */
    public static CommonDataWebService getInstance() {
        if (sInstance != null) {
            return sInstance;
        } else {
            throw new RuntimeException(":必须先调用init方法");
        }
    }

    /**
     * Keeps the application context rather than the one passed in, so the singleton does not hold
     * on to an Activity. Call this before any getInstance call.
     */
    public static void init(Context context) {
        sInstance = new CommonDataWebService(context.getApplicationContext());
    }

    /**
     * Sends only the user and session id as query parameters, with no body (Void). The method
     * returns nothing, so the caller cannot hold a handle to this request.
     */
    public void getCurrentTaskInfo(boolean taskHasApiId,
                                   final AppServerTaskCallback<
                                           GetMissionInfoTask.QueryParams,
                                           Void,
                                           GetMissionInfoTask.ResJO>
                                           callback) {
        final GetMissionInfoTask.QueryParams paramsJO = new GetMissionInfoTask.QueryParams();
        paramsJO.userId = getUserId();
        paramsJO.sessionId = getSessionId();

        final GetMissionInfoTask task = new GetMissionInfoTask(paramsJO, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }


    //领取任务奖励
    public void getMissionReward(boolean taskHasApiId,
                                 int taskNo,
                                 Map param,
                                 final AppServerTaskCallback<
                                         GetMissionRewardTask.QueryParams,
                                         GetMissionRewardTask.BodyJO,
                                         GetMissionRewardTask.ResJO>
                                         callback) {
        // The identity fields go in the query parameters, while taskNo and the caller's map go in
        // the body. The map is stored in the body as given.
        final GetMissionRewardTask.QueryParams paramsJO = new GetMissionRewardTask.QueryParams();
        paramsJO.userId = getUserId();
        paramsJO.sessionId = getSessionId();

        final GetMissionRewardTask.BodyJO paramBody =new GetMissionRewardTask.BodyJO();
        paramBody.taskNo = taskNo;
        paramBody.param = param;

        final GetMissionRewardTask task = new GetMissionRewardTask(paramsJO, paramBody ,callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Unlike most methods here, the plate goes to the task's constructor and the query bean comes
     * from the caller. The task runs through its own execute, and the handle it returns is passed
     * back.
     */
    public HttpTaskHandle getJuheBreakRules(boolean hasApiId,
                                    String plate,
                                    GetJuheBreakRulesTask.BreakRulesQueryBean queryParamsJO,
                                    final JsonGetTaskCallback<
                                            GetJuheBreakRulesTask.BreakRulesQueryBean,
                                            GetJuheBreakRulesTask.ResJO> callback) {
        final GetJuheBreakRulesTask task = new GetJuheBreakRulesTask(plate);
        return task.execute(hasApiId, queryParamsJO, callback);
    }

    /**
     * Runs through the task's own execute and attaches the current user id. The handle it returns
     * is passed back to the caller.
     */
    public HttpTaskHandle uploadFile(boolean taskHasApiId,
                                     UploadFileTask.FileType fileType,
                                     String filePath,
                                     UploadFileTaskCallback callback) {
        final UploadFileTask task = new UploadFileTask();
        return task.execute(taskHasApiId, getUserId(), fileType, filePath, callback);
    }


    /**
     * Always runs with true and with the task as the last argument. The device info is turned into
     * a JSON string by MyJsonUtils and placed in the query parameters.
     */
    public void checkVersionUpdate(
            CheckVersionUpdateTaskCallback callback) {
        final CheckVersionUpdateTask.QueryParams params = new CheckVersionUpdateTask.QueryParams();
        params.userId = getUserId();
        params.device_info = MyJsonUtils.beanToJson(AppUtils.getDeviceInfo(getContext()));

        final CheckVersionUpdateTask task = new CheckVersionUpdateTask(params, callback);
        VolleyRequestManager.getInstance().execute(true, task, task);
    }

    /**
     * Passes the task class and the filled parameters to the app-server task manager instead of
     * building the task here, and returns that manager's handle.
     */
    public HttpTaskHandle getAppInitData(boolean taskHasApiId, GetAppInitDataCallback callback) {
        final GetAppInitDataTask.QueryParams paramsJO = new GetAppInitDataTask.QueryParams();
        paramsJO.userId = getUserId();
        paramsJO.sessionId = getSessionId();

        return getAppServerTaskManager().executeGetTask(taskHasApiId, GetAppInitDataTask.class,
                paramsJO, callback);
    }


    /**
     * Takes nothing but the callback and sets no query parameters. The car-action request below
     * differs only in its task class.
     */
    public void getKartorEmotionData(boolean taskApiId, MyAppServerGetTaskCallback callback) {
        GetKartorEmotionDataTask task = new GetKartorEmotionDataTask(callback);
        VolleyRequestManager.getInstance().execute(taskApiId, task, task);
    }

    public void getKartorCarActionData(boolean taskApiId, MyAppServerGetTaskCallback callback) {
        GetKartorCarActionDataTask task = new GetKartorCarActionDataTask(callback);
        VolleyRequestManager.getInstance().execute(taskApiId, task, task);
    }

    /**
     * Like the two methods above, it sends no parameters of its own. The task is given the
     * callback and is also passed as the last argument to execute.
     */
    public void getKartorReportConfigData(boolean taskHasApiId,
                                          final MyAppServerGetTaskCallback<Void, GetReportConfigDataTask.ResJO>
                                                  callback) {
        Log.i("GetReportConfigDataTask", ":获取车辆用车报告所有配置数据");
        final GetReportConfigDataTask task = new GetReportConfigDataTask(callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, task);
    }

    /**
     * The query carries only the holiday info stored in shared preferences. No user id or session
     * id is added.
     */
    public void getKartorReportHolidayData(boolean taskHasApiId, MyAppServerGetTaskCallback callback) {
        final GetReportHolidayDataTask.QueryParams paramJo = new GetReportHolidayDataTask.QueryParams();
        paramJo.info = SharedPreferencesUtils.getReportHolidayInfo(getContext());

        final GetReportHolidayDataTask task = new GetReportHolidayDataTask(paramJo, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, task);
    }

    /**
     * Like uploadFile, it runs through the task's own execute with the current user id plus the
     * caller's info string, and returns the task's handle.
     */
    public HttpTaskHandle uploadKartorStatsFile(boolean taskHasApiId,
                                                String info,
                                                UploadKartorStatsFileCallback callback) {
        UploadKartorStatsFileTask task = new UploadKartorStatsFileTask();
        return task.execute(taskHasApiId, getUserId(), info, callback);
    }

    /**
     * Same path as getAppInitData: identity parameters and the task class go to the app-server
     * task manager, whose handle is returned.
     */
    public HttpTaskHandle getOfflineNotice(boolean taskHasApiId,
                                         final MyAppServerGetTaskCallback<
                                                 GetOfflineNoticeTask.QueryParams,
                                                 GetOfflineNoticeTask.ResJO>
                                                 callback) {
        final GetOfflineNoticeTask.QueryParams paramsJO = new GetOfflineNoticeTask.QueryParams();
        paramsJO.userId = getUserId();
        paramsJO.sessionId = getSessionId();

        return getAppServerTaskManager().executeGetTask(taskHasApiId, GetOfflineNoticeTask.class,
                paramsJO, callback);
    }

    public void requestPopupDynamicApi(boolean taskHasApiId, String url,
                                Map<String, String> params,
                                final AppServerTaskCallback<Map<String, String>, Void, AppServerResJO>
                                        callback) {
        // A null map is replaced by a new one. Otherwise uid and sid are written into the caller's
        // own map, which changes it and overwrites any values already stored under those two keys.
        if(params == null) {
            params = new HashMap<>();
        }
        params.put("uid",getUserId());
        params.put("sid",getSessionId());
        final RequestPopupDynamicApiTask task = new RequestPopupDynamicApiTask(url,params,callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * The body takes the push tokens, the OS type, the device info and the push info from
     * preferences and device utilities. The task gets a null callback and the method returns
     * nothing, so the outcome never reaches the caller.
     */
    public void updateAppToken(boolean hasApiId) {
        final UpdateAppTokenTask.QueryParams paramsJO = new UpdateAppTokenTask.QueryParams();
        paramsJO.userId = getUserId();
        paramsJO.sessionId = getSessionId();

        final UpdateAppTokenTask.BodyJO bodyJO = new UpdateAppTokenTask.BodyJO();
        bodyJO.token = SharedPreferencesUtils.getAppToken(getContext());
        bodyJO.hw_token = SharedPreferencesUtils.getHwPushToken(getContext());
        bodyJO.ostype = AppUtils.getOsType(getContext());
        bodyJO.device_info = AppUtils.getDeviceInfo(getContext());
        bodyJO.push_info = SharedPreferencesUtils.getPushInfo(getContext());

        final UpdateAppTokenTask task = new UpdateAppTokenTask(paramsJO, bodyJO, null);
        VolleyRequestManager.getInstance().execute(hasApiId, task, null);
    }

    public void postCustomizedData(boolean taskHasApiId,
                                   String protocol,
                                   final AppServerTaskCallback<
                                           PostCustomizedTask.QueryParams,
                                           String,
                                           PostCustomizedTask.ResJO>
                                           callback) {
        // Copies the latitude and longitude of the last stored location into the query parameters,
        // next to the identity fields. The protocol string goes to the task's constructor
        // separately.
        final KartorMapLatLng kartorMapLatLng = SharedPreferencesUtils.getLastLoc(getContext());
        final PostCustomizedTask.QueryParams params = new PostCustomizedTask.QueryParams();
        params.userId = getUserId();
        params.sessionId = getSessionId();
        params.lat = kartorMapLatLng.lat;
        params.lng = kartorMapLatLng.lng;

        final PostCustomizedTask task = new PostCustomizedTask(params, protocol, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, task);
    }

    //广告
    public void postConfigAD(boolean taskHasApiId,
                             final AppServerTaskCallback<
                                             ConfigAdvertisingTask.QueryParams,
                                             ConfigAdvertisingTask.BodyJO,
                                             ConfigAdvertisingTask.ResJO>
                                     callback) {
        // Besides the identity parameters, only the city and province codes are set, both taken
        // from the location info that AppHelper holds.
        final ConfigAdvertisingTask.QueryParams paramsJO = new ConfigAdvertisingTask.QueryParams();
        paramsJO.userId = getUserId();
        paramsJO.sessionId = getSessionId();
        final ConfigAdvertisingTask.BodyJO bodyJO = new ConfigAdvertisingTask.BodyJO();

        AddressResult addressResult = AppHelper.getInstance().getLocationInfo();

        bodyJO.city_code = addressResult.cityCode;
        bodyJO.province_code = addressResult.provCode;
        Log.e("PerformanceTest","launch:AD-net");
        final ConfigAdvertisingTask task = new ConfigAdvertisingTask(paramsJO, bodyJO,callback);

        VolleyRequestManager.getInstance().execute(taskHasApiId, task ,task);
    }

    /**
     * 热门城市
     */
    public void getHotCity (boolean taskHasApiId,
                            final MyAppServerTaskCallback<
                                    GetHotCityTask.QueryParams,
                                    Void,
                                    GetHotCityTask.ResJO>
                                    callback){
        // The query holds just the user and session id. The body type is Void, so no body is
        // built.
        final GetHotCityTask.QueryParams queryParams = new GetHotCityTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        final GetHotCityTask task = new GetHotCityTask(queryParams,callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    public void getDynamicDomainConfig(final Context context, String gurl, final AppServerTaskCallback<
            DynamicDomainGetTask.QueryParams, Void, DynamicDomainGetTask.ResJO> callback) {
        // The choice depends on whether a locally stored config exists. If it does not, only the
        // session and user id are sent, each replaced by an empty string when null. If it does,
        // the stored config hash and config id are added, and the session and user id are passed
        // as returned.
        DynamicDomainGetTask.DynamicDomainConfigData configData = DynamicDomainManager.getLocalConfigData(context);

        DynamicDomainGetTask.QueryParams queryParams = new DynamicDomainGetTask.QueryParams();
        if (configData == null) {
            String sid = getSessionId();
            String uid = getUserId();
            if (sid == null) {
                sid = "";
            }
            queryParams.sid = sid;
            if (uid == null) {
                uid = "";
            }
            queryParams.uid = uid;
        } else {
            queryParams.confighash = configData.confighash;
            queryParams.configid = configData.configid;
            queryParams.sid = getSessionId();
            queryParams.uid = getUserId();
        }

        // The gurl argument goes straight to the task with the query and callback. This request
        // always runs with true.
        final DynamicDomainGetTask task = new DynamicDomainGetTask(queryParams, callback, gurl);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    public void  getServerSound(final AppServerTaskCallback<
            GetSoundListTask.QueryParams,
            Void,
            GetSoundListTask.ResJO>callback ){
        // The query object is sent as created. No fields are set here, so no user or session id is
        // attached to this request.
        final GetSoundListTask.QueryParams queryParams = new GetSoundListTask.QueryParams();

        final GetSoundListTask task = new GetSoundListTask(queryParams,callback);
        VolleyRequestManager.getInstance().execute(true,task,task);
    }

    //首页消息广告
    public void getMsgAD(boolean taskHasApiId,
                         int type,
                         int subtype,
                         String cid,
                         final AppServerTaskCallback<
                                 GetMsgAdvertisingTask.QueryParams,
                                 Void,
                                 GetMsgAdvertisingTask.ResJO>
                                 callback) {
        final GetMsgAdvertisingTask.QueryParams paramsJO = new GetMsgAdvertisingTask.QueryParams();
        paramsJO.userId = getUserId();
        paramsJO.sessionId = getSessionId();
        paramsJO.type = type;
        paramsJO.subtype = subtype;
        paramsJO.cid = cid;

        // The city code is looked up from the current location city. The province code is then
        // derived from that city code, so the province matches the city that was sent.
        CityData cityData = CityData.getInstance(getContext());
        String cityCode = cityData.getCityCodeForNetworkRequest(cityData.getLocationCity());
        paramsJO.city_code = cityCode;
        paramsJO.province_code = cityData.getProvinceCodeForNetworkRequest(paramsJO.city_code);

        final GetMsgAdvertisingTask task = new GetMsgAdvertisingTask(paramsJO, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    public void postLocalSoundFileNames(List<String> files,
                         final AppServerTaskCallback<
                                 PostSoundListTask.QueryParams,
                                 PostSoundListTask.BodyJO,
                                 AppServerResJO>
                                 callback) {
        // This task names its identity fields uid and sid rather than userId and sessionId. The
        // list of local sound file names goes in the body.
        final PostSoundListTask.QueryParams params = new PostSoundListTask.QueryParams();
        params.uid = getUserId();
        params.sid = getSessionId();

        final PostSoundListTask.BodyJO body = new PostSoundListTask.BodyJO();
        body.files = files;

        final PostSoundListTask task = new PostSoundListTask(params, body,callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    public void downloadXPData(final String url,
                               final String appid,
                               final String cid,
                               final AppServerTaskCallback<
                                       DownloadXPDataTask.QueryParams,
                                       Void,
                                       DownloadXPDataTask.ResJO>callback ){
        // The url goes to the task separately from the query, which adds the caller's appid and
        // cid to the identity fields.
        final DownloadXPDataTask.QueryParams queryParams = new DownloadXPDataTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.appid = appid;
        queryParams.cid = cid;

        final DownloadXPDataTask task = new DownloadXPDataTask(url,queryParams,callback);
        VolleyRequestManager.getInstance().execute(true,task,task);
    }

    public void getSpeechRecognitionSceneConfig(){
        // The task gets a null callback and the method returns nothing, so no result reaches the
        // caller. The task is also passed as the last argument to execute, as for the version
        // check.
        final GetSpeechRecognitionSceneConfigTask  task =new GetSpeechRecognitionSceneConfigTask(null);
        VolleyRequestManager.getInstance().execute(true, task, task);
    }
}
