/*
 * Fetches one activity's details from DiscoveryAppServerUrl.ACTIVITY_DETAIL by GET. The activity
 * is picked by actid and acttype together. The reply gives its text, city, organiser id, picture,
 * start time, places, and the user's apply and collect flags.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * GET of an activity's details.
 */
public class GetActivityDetailTask extends AppServerRequest<GetActivityDetailTask.QueryParams, Void, GetActivityDetailTask.ResJO> {

    public GetActivityDetailTask(QueryParams queryParams,
                                 AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, DiscoveryAppServerUrl.ACTIVITY_DETAIL, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        /**
         * actid and acttype are primitives, so an unset one holds 0 rather than being null.
         */
        public long actid;
        public int acttype;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String title;
            public String intro;
            public String city;
            public String orgid;
            public String pic;
            /**
             * The start, in seconds.
             */
            public long stime;
            /**
             * The place limit and the current count come as two separate ints; the reply carries
             * no field for places left.
             */
            public int maxapply;
            public int applycount;
            /**
             * 1 when the user applied, collected it.
             */
            public int isapply;
            /**
             * This flag follows the same convention as isapply: an int where 1 means set.
             */
            public int iscollect;
        }
    }
}
