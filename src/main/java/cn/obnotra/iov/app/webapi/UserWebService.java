/*
 * Builds the user-account requests of the app server, covering login and registration, SMS codes,
 * profile and licence updates, friends and service lists, and hands each to the shared
 * VolleyRequestManager as a task. Most methods fill a query object with the current user and
 * session ids, while the login, registration and code methods instead fill a body with the
 * device's identity, push tokens and build data. Every method creates its task, executes it and
 * returns nothing, so the outcome reaches the caller only through the callback. The single
 * instance comes from init, which must run before getInstance, and its application context is used
 * for the device and preference reads.
 */
package cn.obnotra.iov.app.webapi;

import android.content.Context;
import android.provider.Settings;

import java.util.Map;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.util.AppUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.callback.GetMyInfoTaskCallback_V32;
import cn.obnotra.iov.app.webapi.callback.UpdateMyInfoDynamicFieldTaskCallback;
import cn.obnotra.iov.app.webapi.task.AddFriendTask;
import cn.obnotra.iov.app.webapi.task.GetFriendListTask;
import cn.obnotra.iov.app.webapi.task.GetMyInfoTask_V32;
import cn.obnotra.iov.app.webapi.task.GetServiceTypeTask;
import cn.obnotra.iov.app.webapi.task.GetUserHomeTask;
import cn.obnotra.iov.app.webapi.task.LoginByValidationTask;
import cn.obnotra.iov.app.webapi.task.LoginTask;
import cn.obnotra.iov.app.webapi.task.QueryUserAwardTask;
import cn.obnotra.iov.app.webapi.task.RegisterByValidationTask;
import cn.obnotra.iov.app.webapi.task.SendValidationCodeTask;
import cn.obnotra.iov.app.webapi.task.SetDisturbModeTask;
import cn.obnotra.iov.app.webapi.task.SetFriendRemarkTask;
import cn.obnotra.iov.app.webapi.task.SetFriendVerityAuthorizeTask;
import cn.obnotra.iov.app.webapi.task.UpdateAlreadyLicenseTask;
import cn.obnotra.iov.app.webapi.task.UpdateMyInfoDynamicFieldTask;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;
import cn.mitenix.kartor3.BuildConfig;

/**
 * Singleton facade over the app server's calls; results come back only through the callbacks.
 */
public final class UserWebService extends WebService {
    /**
     * Held statically for the whole process and null until init has run.
     */
    private static UserWebService sInstance;

    private UserWebService(Context context) {
        super(context);
    }

    public static UserWebService getInstance() {
        if (sInstance != null) {
            return sInstance;
        } else {
            // getInstance never creates the instance itself, so a call made before init throws
            // here rather than returning null.
            throw new RuntimeException(":必须先调用init方法");
        }
    }

    public static void init(Context context) {
        // Each call replaces the instance, and only the application context is kept, so an
        // Activity passed in is not held alive by this singleton.
        sInstance = new UserWebService(context.getApplicationContext());
    }

    /**
     * Fetches the logged-in user's profile; GetMyInfoTask_V32 stores it.
     */
    public void getMyInfo_V32(boolean taskHasApiId, GetMyInfoTaskCallback_V32 callback) {
        final GetMyInfoTask_V32.QueryParams queryParams = new GetMyInfoTask_V32.QueryParams();
        // The ids are read from AppHelper each time a request is built, so a request carries the
        // session current when it was made, not the one current when the service was created.
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();

        final GetMyInfoTask_V32 task = new GetMyInfoTask_V32(queryParams, callback);
        // Like login, this passes the task itself as execute's third argument, where every other
        // method in this class passes null.
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, task);
    }

    /**
     * 1 for Android in the login bodies' os field.
     */
    private static final int OS_ANDROID = 1;

    /**
     * Reads Android's ANDROID_ID from the secure settings afresh on each call; the same value
     * fills mobileid in the login, code-login and registration bodies.
     */
    private String getMobileId() {
        return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Login by user name and password; LoginTask saves the account on success.
     */
    public void login(boolean taskHasApiId, String username, String password,
                      AppServerTaskCallback<Void, LoginTask.BodyJO, LoginTask.ResJO> callback) {
        // The body mixes the credentials with device and push data: the app token, push info and
        // hw_token stored by SharedPreferencesUtils, plus the build's application id and version
        // name. loginByValidation and registerByValidation fill the very same fields, so a field
        // added here must be added to all three.
        final LoginTask.BodyJO bodyJO = new LoginTask.BodyJO();
        bodyJO.username = username;
        bodyJO.password = password;
        bodyJO.mobileid = getMobileId();
        bodyJO.token = SharedPreferencesUtils.getAppToken(getContext());
        bodyJO.push_info = SharedPreferencesUtils.getPushInfo(getContext());
        bodyJO.hw_token = SharedPreferencesUtils.getHwPushToken(getContext());
        bodyJO.appid = BuildConfig.APPLICATION_ID;
        bodyJO.ostype = AppUtils.getOsType(getContext());
        bodyJO.device_info = AppUtils.getDeviceInfo(getContext());
        bodyJO.os = OS_ANDROID;
        bodyJO.ver = BuildConfig.VERSION_NAME;

        final LoginTask task = new LoginTask(bodyJO, callback);
        // Passing the task as the third argument is shared only with getMyInfo_V32; the code-login
        // and registration calls pass null.
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, task);
    }

    /**
     * Sets the do-not-disturb, sound and vibration modes given in the body (SetDisturbModeTask.BodyJOBuilder).
     */
    public void setDisturbMode(boolean taskHasApiId, Map<String, Object> bodyJO,
                               AppServerTaskCallback<SetDisturbModeTask.QueryParams, Map<String, Object>, AppServerResJO> callback) {
        // The body map is sent exactly as the caller built it, and only the ids are added here, in
        // the query.
        final SetDisturbModeTask.QueryParams queryParams = new SetDisturbModeTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        final SetDisturbModeTask task = new SetDisturbModeTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Fetches the privileges a certified car licence brings, for the licence page type.
     */
    public void getUserAwardDesc(boolean taskHasApiId, String type,
                                 AppServerTaskCallback<QueryUserAwardTask.QueryParams, Void, QueryUserAwardTask.ResJo> callback) {
        final QueryUserAwardTask.QueryParams queryParams = new QueryUserAwardTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        queryParams.type = type;

        // No body is built for this call; the licence page type travels in the query beside the
        // ids.
        final QueryUserAwardTask task = new QueryUserAwardTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Asks for an SMS verification code for a login or registration by code.
     */
    public void sendValidationCode(boolean taskHasApiId, String mobile,
                                   AppServerTaskCallback<Void, SendValidationCodeTask.BodyJO, AppServerResJO> callback) {
        final SendValidationCodeTask.BodyJO bodyJO = new SendValidationCodeTask.BodyJO();
        // This overload sets only mobile, while the overload that takes an int also sets type.
        bodyJO.mobile = mobile;

        final SendValidationCodeTask task = new SendValidationCodeTask(bodyJO, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Logs in with the mobile number and the SMS code from sendValidationCode, sending the same
     * device and push fields as the password login, without ids, since no session exists yet.
     */
    public void loginByValidation(boolean taskHasApiId, String mobile, String verify,
                                  AppServerTaskCallback<Void, LoginByValidationTask.BodyJO, LoginByValidationTask.ResJO> callback) {
        final LoginByValidationTask.BodyJO bodyJO = new LoginByValidationTask.BodyJO();
        bodyJO.mobile = mobile;
        bodyJO.verify = verify;
        bodyJO.mobileid = getMobileId();
        bodyJO.token = SharedPreferencesUtils.getAppToken(getContext());
        bodyJO.push_info = SharedPreferencesUtils.getPushInfo(getContext());
        bodyJO.hw_token = SharedPreferencesUtils.getHwPushToken(getContext());
        bodyJO.appid = BuildConfig.APPLICATION_ID;
        bodyJO.ostype = AppUtils.getOsType(getContext());
        bodyJO.device_info = AppUtils.getDeviceInfo(getContext());
        bodyJO.os = OS_ANDROID;
        bodyJO.ver = BuildConfig.VERSION_NAME;

        final LoginByValidationTask task = new LoginByValidationTask(bodyJO, callback);
        // Unlike login, null is passed as execute's third argument here.
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Registers an account from the mobile number, the SMS code and a nickname, and sends the same
     * device and push fields as both logins.
     */
    public void registerByValidation(boolean taskHasApiId, String mobile, String verify, String nickname,
                                     AppServerTaskCallback<Void, RegisterByValidationTask.ReqBodyJO, RegisterByValidationTask.ResJO> callback) {
        final RegisterByValidationTask.ReqBodyJO bodyJO = new RegisterByValidationTask.ReqBodyJO();
        bodyJO.mobile = mobile;
        bodyJO.verify = verify;
        bodyJO.nickname = nickname;
        bodyJO.mobileid = getMobileId();
        bodyJO.token = SharedPreferencesUtils.getAppToken(getContext());
        bodyJO.push_info = SharedPreferencesUtils.getPushInfo(getContext());
        bodyJO.hw_token = SharedPreferencesUtils.getHwPushToken(getContext());
        bodyJO.appid = BuildConfig.APPLICATION_ID;
        bodyJO.ostype = AppUtils.getOsType(getContext());
        bodyJO.device_info = AppUtils.getDeviceInfo(getContext());
        bodyJO.os = OS_ANDROID;
        bodyJO.ver = BuildConfig.VERSION_NAME;

        final RegisterByValidationTask task = new RegisterByValidationTask(bodyJO, callback);
        // As with the code login, the task goes out with null as the third argument.
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Sets whether others must be accepted before they become the user's friends (1) or not (0).
     */
    public void setFriendVerityAuthorize(boolean taskHasApiId, int validate,
                                         AppServerTaskCallback<SetFriendVerityAuthorizeTask.QueryParams, SetFriendVerityAuthorizeTask.BodyJO, AppServerResJO> callback) {
        final SetFriendVerityAuthorizeTask.QueryParams queryParams = new SetFriendVerityAuthorizeTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        final SetFriendVerityAuthorizeTask.BodyJO bodyJO = new SetFriendVerityAuthorizeTask.BodyJO();
        // The 0 or 1 goes in the body, and the ids go in the query, as in the other update calls
        // of this class.
        bodyJO.validate = validate;

        final SetFriendVerityAuthorizeTask task = new SetFriendVerityAuthorizeTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Saves the user's renewed driving licence, entered from the car's licence reminder: the
     * long-term flag ("1"/"0"), the expiry and the licence date (timestamps in seconds).
     */
    public void updateAlreadyLicense(boolean taskHasApiId, String carId, String isLongTime, String expireTime,
                                     String licenseTime,
                                     AppServerTaskCallback<UpdateAlreadyLicenseTask.QueryParams, UpdateAlreadyLicenseTask.BodyJO, AppServerResJO> callback) {
        final UpdateAlreadyLicenseTask.QueryParams queryParams = new UpdateAlreadyLicenseTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        final UpdateAlreadyLicenseTask.BodyJO bodyJO = new UpdateAlreadyLicenseTask.BodyJO();
        // The car id is sent as cid and the long-term flag as is_license_valid; the two times are
        // passed on as strings without any conversion.
        bodyJO.cid = carId;
        bodyJO.is_license_valid = isLongTime;
        bodyJO.license_expire_time = expireTime;
        bodyJO.license_time = licenseTime;

        final UpdateAlreadyLicenseTask task = new UpdateAlreadyLicenseTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Fetches the services a service provider offers in its chat.
     */
    public void getServiceType(boolean taskHasApiId, String merchantId, String groupType,
                               AppServerTaskCallback<GetServiceTypeTask.QueryParams, Void, GetServiceTypeTask.ResJO> callback) {
        final GetServiceTypeTask.QueryParams queryParams = new GetServiceTypeTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        // The provider's merchantId and groupType are sent as query parameters beside the user's
        // own ids.
        queryParams.merchantId = merchantId;
        queryParams.groupType = groupType;

        final GetServiceTypeTask task = new GetServiceTypeTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Asks for an SMS verification code for the purpose given (see SendValidationCodeTask.BodyJO).
     */
    public void sendValidationCode(boolean taskHasApiId, String mobile, int type,
                                   AppServerTaskCallback<Void, SendValidationCodeTask.BodyJO, AppServerResJO> callback) {
        final SendValidationCodeTask.BodyJO bodyJO = new SendValidationCodeTask.BodyJO();
        bodyJO.mobile = mobile;
        // type picks the purpose of the code, and it is the only field that the shorter overload
        // leaves unset.
        bodyJO.type = type;

        final SendValidationCodeTask task = new SendValidationCodeTask(bodyJO, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Changes the profile fields the builder holds.
     */
    public void updateMyInfo(boolean taskHasApiId, UpdateMyInfoDynamicFieldTask.BodyJOBuilder bodyJOBuilder,
                             UpdateMyInfoDynamicFieldTaskCallback callback) {
        final UpdateMyInfoDynamicFieldTask.QueryParams queryParams = new UpdateMyInfoDynamicFieldTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();

        // build() runs once, here, so changes made to the builder after this call do not reach the
        // request.
        final UpdateMyInfoDynamicFieldTask task = new UpdateMyInfoDynamicFieldTask(queryParams, bodyJOBuilder.build(),
                callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Fetches the user's friend list; this method and the other friend methods below fix execute's
     * first argument to true instead of taking it from the caller.
     */
    public void getFriendList(AppServerTaskCallback<GetFriendListTask.QueryParams, Void, GetFriendListTask.ResJO> callback) {
        GetFriendListTask.QueryParams queryParams = new GetFriendListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        VolleyRequestManager.getInstance().execute(true, new GetFriendListTask(queryParams, callback), null);
    }

    /**
     * Another user's profile for their home page.
     */
    public void getUserHome(String friendUserId,
                            AppServerTaskCallback<GetUserHomeTask.QueryParams, Void, GetUserHomeTask.ResJO> callback) {
        GetUserHomeTask.QueryParams queryParams = new GetUserHomeTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        // friendUserId names the profile to fetch, while userId and sessionId stay those of the
        // logged-in user.
        queryParams.friendUserId = friendUserId;
        VolleyRequestManager.getInstance().execute(true, new GetUserHomeTask(queryParams, callback), null);
    }

    public void addFriend(String friendUserId,
                          AppServerTaskCallback<AddFriendTask.QueryParams, AddFriendTask.BodyJO, AddFriendTask.ResJO> callback) {
        AddFriendTask.QueryParams queryParams = new AddFriendTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        AddFriendTask.BodyJO bodyJO = new AddFriendTask.BodyJO();
        // The friend goes in the body as fuid, and the query names the logged-in user who is
        // adding them.
        bodyJO.fuid = friendUserId;
        VolleyRequestManager.getInstance().execute(true, new AddFriendTask(queryParams, bodyJO, callback), null);
    }

    /**
     * Sets the logged-in user's own remark for a friend, with fuid naming the friend and remark
     * holding the new text.
     */
    public void setFriendRemark(String friendUserId, String remark,
                                AppServerTaskCallback<SetFriendRemarkTask.QueryParams, SetFriendRemarkTask.BodyJO, AppServerResJO> callback) {
        SetFriendRemarkTask.QueryParams queryParams = new SetFriendRemarkTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        SetFriendRemarkTask.BodyJO bodyJO = new SetFriendRemarkTask.BodyJO();
        bodyJO.fuid = friendUserId;
        bodyJO.remark = remark;
        VolleyRequestManager.getInstance().execute(true, new SetFriendRemarkTask(queryParams, bodyJO, callback), null);
    }
}
