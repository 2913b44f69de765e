/*
 * Asks CarAppServerUrl.QUERY_GESTURE_PASSWORD by GET for the state of the user's gesture password.
 * Only sid and uid go out as query parameters, with no body. The answer's single number lands in
 * ResJO.result.status.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * GET of the status of the gesture password that guards the user's tracks.
 */
public class QueryGesturePassTask extends AppServerRequest<QueryGesturePassTask.QueryParams, Void, QueryGesturePassTask.ResJO> {

    public QueryGesturePassTask(QueryParams queryParams,
                                AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        // The constructor form without a body argument is used here, matching the Void body type.
        super(Request.Method.GET, CarAppServerUrl.QUERY_GESTURE_PASSWORD, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        /**
         * status is a primitive int, so a reply that omits it leaves 0.
         */
        public static class Result {
            /**
             * GesturePasswordActivity.VALUE_STATUS_TYPE_*.
             */
            public int status;
        }
    }
}
