package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST of the gesture password that guards the user's tracks: oldpwd must be the one set (none
 * when none is); newpwd replaces it, "" clears it, and without it the old one is only checked.
 * The reply has the status then (QueryGesturePassTask's).
 */
public class UpdateGesturePassTask extends AppServerRequest<UpdateGesturePassTask.QueryParams,
        UpdateGesturePassTask.BodyJO, QueryGesturePassTask.ResJO> {

    public UpdateGesturePassTask(QueryParams queryParams, BodyJO body,
                                 AppServerTaskCallback<QueryParams, BodyJO, QueryGesturePassTask.ResJO> taskCallback) {
        super(Request.Method.POST, CarAppServerUrl.UPDATE_GESTURE_PASSWORD, queryParams, true, body,
                QueryGesturePassTask.ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class BodyJO {
        public String oldpwd;
        public String newpwd;
    }
}
