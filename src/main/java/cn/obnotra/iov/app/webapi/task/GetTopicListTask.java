/*
 * Fetches topics near a point with a GET. It overrides buildQueryParams so that the condition map
 * is not sent as one value but spread into the query, one pair per entry, on top of the pairs the
 * base built from the other fields.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * GET of a topic list near the user. Each pair of the condition map (e.g. type=a label's type) is
 * sent as its own query pair.
 */
public class GetTopicListTask extends AppServerRequest<GetTopicListTask.QueryParams, Void, GetTopicListTask.ResJO> {

    public GetTopicListTask(QueryParams queryParams,
                            AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, DiscoveryAppServerUrl.TOPIC_LIST, queryParams, true, ResJO.class, taskCallback);
    }

    @Override
    protected Map<String, String> buildQueryParams(QueryParams queryParams) {
        Map<String, String> params = super.buildQueryParams(queryParams);
        // Drops any entry the base built under the map field's own name, so only the flattened
        // pairs of the map go out.
        params.remove("condition");
        // queryParams must be non-null here; a null condition simply adds nothing.
        Map<?, ?> condition = queryParams.condition;
        if (condition != null) {
            // Each key and value passes through String.valueOf, so {type=3, sort=1} adds type=3
            // and sort=1; a null key or value becomes the text null, and a key such as lat
            // overwrites the pair already built.
            for (Map.Entry<?, ?> pair : condition.entrySet()) {
                params.put(String.valueOf(pair.getKey()), String.valueOf(pair.getValue()));
            }
        }
        return params;
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        public double lat;
        public double lng;
        /**
         * A raw HashMap, so any key and value types are accepted and turned into strings.
         */
        public HashMap condition;
        public String params;
    }

    public static class ResJO extends AppServerResJO {
        public ArrayList<TopicResJo> result;
    }
}
