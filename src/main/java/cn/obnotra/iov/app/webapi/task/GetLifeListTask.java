/*
 * Requests the discovery life list for a type, a position and the located city and province, and
 * parses recommendation cards, topics and a sign-in address. As its own post-processor, it looks
 * at the query that was sent: a fresh load stamps the current time in shared preferences, and a
 * next-page load leaves the stamp alone. The reply object itself is returned unchanged.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

import java.util.ArrayList;

/**
 * GET of the discovery life list near the user's located city. After a fresh load (isfresh 1) it
 * records the time, which FindTipTask sends as lasttime.
 */
public class GetLifeListTask extends AppServerRequest<GetLifeListTask.QueryParams, Void, GetLifeListTask.ResJO>
        implements ResponsePostProcessor<GetLifeListTask.QueryParams, Void, GetLifeListTask.ResJO> {

    public GetLifeListTask(QueryParams queryParams,
                           AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, DiscoveryAppServerUrl.LIFE_LIST, queryParams, true, ResJO.class, taskCallback);
    }

    @Override
    public ResJO process(EnhancedRequest<QueryParams, Void, ResJO> request, ResJO responseObj) throws Throwable {
        // The test reads the request's own query params, not the reply, so the stamp depends only
        // on what was asked: isfresh 1 saves the time, while isfresh 0 or any other value saves
        // nothing.
        if (request.getQueryParams().isfresh == 1) {
            // System.currentTimeMillis gives milliseconds since the epoch, so that is the unit of
            // the stored time.
            SharedPreferencesUtils.saveLifeLastRefreshTime(System.currentTimeMillis());
        }
        return responseObj;
    }

    @Override
    public boolean throwProcessError() {
        return false;
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        public int type;
        public double lat;
        public double lng;
        public String param;
        /**
         * 1 for a fresh load, 0 for the next page.
         */
        public int isfresh;
        /**
         * The city and province codes are strings sent alongside lat and lng, so a point and a
         * city travel in the same query.
         */
        public String city_code;
        public String province_code;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * recommend and topics are separate lists, and either is null when the reply leaves it
             * out.
             */
            public ArrayList<Recommend> recommend;
            public ArrayList<TopicResJo> topics;
            /**
             * The user's sign-in page.
             */
            public String signurl;
        }

        /**
         * A recommendation card: title, subtitle, picture and the page it opens.
         */
        public static class Recommend {
            public String name;
            public String des;
            public String picurl;
            public String url;
        }
    }
}
