/*
 * Lists activities from DiscoveryAppServerUrl.ACTIVITY_LIST by GET. The list is filtered by city,
 * start time and tag, ordered by order, and optionally placed by lat and lng. Each listed Activity
 * carries the actid and acttype that the detail and intro tasks take.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;

/**
 * GET of the activities in a city, by start time, tag and order; a null order or position is left
 * out of the query.
 */
public class GetActivityListTask extends AppServerRequest<GetActivityListTask.QueryParams, Void, GetActivityListTask.ResJO> {

    public GetActivityListTask(QueryParams queryParams,
                               AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, DiscoveryAppServerUrl.ACTIVITY_LIST, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        public String city;
        /**
         * stime and type are primitives and always hold a value, 0 when unset. order, lat and lng
         * are boxed, so they can be null and be left out.
         */
        public int stime;
        public String tagid;
        public Integer order;
        public Double lat;
        public Double lng;
        public String param;
        public int type;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * Each element supplies the id pair for GetActivityDetailTask or GetActivityIntroTask.
         */
        public ArrayList<Activity> result;

        public static class Activity {
            public long actid;
            public int acttype;
            public String title;
        }
    }
}
