/*
 * Asks DiscoveryAppServerUrl.ACTIVITY_APPLY_INFO by GET for the user's application to activity
 * actid. The query holds the session and user ids and the activity id. The reply holds the apply
 * flag, the apply count, and the mobile number, car id and description tied to the application.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * GET of the user's application to an activity.
 */
public class GetActivityApplyInfoTask extends AppServerRequest<GetActivityApplyInfoTask.QueryParams, Void, GetActivityApplyInfoTask.ResJO> {

    public GetActivityApplyInfoTask(QueryParams queryParams,
                                    AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, DiscoveryAppServerUrl.ACTIVITY_APPLY_INFO, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        /**
         * The id is a long, the same type as Activity.actid in GetActivityListTask's reply, so a
         * listed id can be passed straight in.
         */
        public long actid;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * The fields are only reachable through result, so callers read them as result.isapply and
         * so on.
         */
        public Result result;

        public static class Result {
            /**
             * 1 when the user applied; the phone number they applied with, else theirs.
             */
            public int isapply;
            /**
             * The count is an int count kept separate from the isapply flag.
             */
            public int applycount;
            public String mobile;
            public String cid;
            public String des;
        }
    }
}
