/*
 * GET that asks the app server whether the user may apply to one activity. QueryParams names the
 * session and the activity, and the reply's result says yes or gives the reason why not.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * GET of whether the user may apply to an activity.
 */
public class ActivityApplicableTask extends AppServerRequest<ActivityApplicableTask.QueryParams, Void, ActivityApplicableTask.ResJO> {

    public ActivityApplicableTask(QueryParams queryParams,
                                  AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        // A GET carries no body, so this super call takes no body argument and the body type is
        // Void. ResJO.class tells the parser which type to build for the callback.
        super(Request.Method.GET, DiscoveryAppServerUrl.ACTIVITY_APPLICABLE, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        /**
         * The activity's id, a long like actid in the POST bodies of the other activity tasks.
         */
        public long actid;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * 1 when the user may apply; else why not.
             */
            public int applicable;
            public String reason;
        }
    }
}
