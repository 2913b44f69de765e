/*
 * Sends the car-app requests of the app server. Each method fills a fresh query params object with
 * the session and user id from WebService and puts the car and app arguments into a body or the
 * query. It then wraps them with the caller's callback in a task and passes that to
 * VolleyRequestManager. The result reaches the caller only through the callback. init must run
 * before getInstance, which throws otherwise.
 */
package cn.obnotra.iov.app.webapi;

import android.content.Context;

import cn.obnotra.iov.app.httpclient.appserver.AppServerGetTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.task.AddCarAppTask;
import cn.obnotra.iov.app.webapi.task.GetAllApplicationTask;
import cn.obnotra.iov.app.webapi.task.GetCarAppInfoTask;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

/**
 * Singleton facade over the app server's calls; results come back only through the callbacks.
 */
public final class AppWebService extends WebService {
    private static AppWebService sInstance;

    private AppWebService(Context context) {
        super(context);
    }

    public static AppWebService getInstance() {
        if (sInstance != null) {
            return sInstance;
        } else {
            // Reaching this branch means init was never called; the exception stops the caller
            // instead of handing back null.
            throw new RuntimeException(":必须先调用init方法");
        }
    }

    public static void init(Context context) {
        // The application context keeps the singleton from holding an activity. Calling init again
        // replaces the instance.
        sInstance = new AppWebService(context.getApplicationContext());
    }

    /**
     * Asks for the current state of the car's apps.
     */
    public void getCarAppsUpdateInfo(String carId, String[] appIds,
                                     AppServerTaskCallback<GetCarAppInfoTask.QueryParams, GetCarAppInfoTask.BodyJO, GetCarAppInfoTask.ResJO> callback) {
        final GetCarAppInfoTask.QueryParams queryParams = new GetCarAppInfoTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        final GetCarAppInfoTask.BodyJO bodyJO = new GetCarAppInfoTask.BodyJO();
        bodyJO.cid = carId;
        bodyJO.apps = appIds;

        final GetCarAppInfoTask task = new GetCarAppInfoTask(queryParams, bodyJO, callback);
        // Sent with true as the first argument and null as the third, like the other two requests
        // of this class.
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Fetches a page of the apps that can be added to the car, in the city.
     */
    public void getAllAppList(String carId, int page, int size, String cityCode, String provinceCode,
                              AppServerGetTaskCallback<GetAllApplicationTask.QueryParams, GetAllApplicationTask.ResJO> callback) {
        // This request has no body. Page, size and the city and province codes all travel as query
        // parameters, which matches the callback type that takes no body type.
        final GetAllApplicationTask.QueryParams queryParams = new GetAllApplicationTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        queryParams.cid = carId;
        queryParams.page = page;
        queryParams.size = size;
        queryParams.citycode = cityCode;
        queryParams.provincecode = provinceCode;

        final GetAllApplicationTask task = new GetAllApplicationTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Adds the app to the car.
     */
    public void addCarApp(String carId, String appId,
                          AppServerTaskCallback<AddCarAppTask.QueryParams, AddCarAppTask.BodyJO, AppServerResJO> callback) {
        final AddCarAppTask.QueryParams queryParams = new AddCarAppTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        final AddCarAppTask.BodyJO bodyJO = new AddCarAppTask.BodyJO();
        bodyJO.cid = carId;
        bodyJO.app_id = appId;

        final AddCarAppTask task = new AddCarAppTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }
}
