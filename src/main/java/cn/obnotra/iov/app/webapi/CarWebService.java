package cn.obnotra.iov.app.webapi;

import android.content.Context;

import cn.obnotra.iov.app.webapi.callback.GetMyCarListTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetMyCarListTask;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

/**
 * Singleton facade over the app server's calls; results come back only through the callbacks.
 */
public final class CarWebService extends WebService {
    private static CarWebService sInstance;

    private CarWebService(Context context) {
        super(context);
    }

    public static CarWebService getInstance() {
        if (sInstance != null) {
            return sInstance;
        } else {
            throw new RuntimeException(":必须先调用init方法");
        }
    }

    public static void init(Context context) {
        sInstance = new CarWebService(context.getApplicationContext());
    }

    /**
     * Fetches the logged-in user's cars; GetMyCarListTask stores them and announces the update.
     */
    public void getMyCarList(boolean taskHasApiId, GetMyCarListTaskCallback callback) {
        final GetMyCarListTask.QueryParams queryParams = new GetMyCarListTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();

        final GetMyCarListTask task = new GetMyCarListTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, task);
    }
}
