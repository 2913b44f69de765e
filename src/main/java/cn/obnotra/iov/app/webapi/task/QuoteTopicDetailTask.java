package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST for a quote of a topic (body type "12"), to attach to a new topic.
 */
public class QuoteTopicDetailTask extends AppServerRequest<QuoteTopicDetailTask.QueryParams, QuoteTopicDetailTask.BodyJO, QuoteTopicDetailTask.ResJO> {

    public QuoteTopicDetailTask(QueryParams queryParams, BodyJO body,
                                AppServerTaskCallback<QueryParams, BodyJO, ResJO> taskCallback) {
        super(Request.Method.POST, DiscoveryAppServerUrl.QUOTE, queryParams, true, body, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class BodyJO {
        /**
         * Which kind of quote the server makes; see DiscoveryWebService.
         */
        public String type;
        public Data data;
    }

    public static class Data {
        public String subid;
        public String type;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * The quote's text.
             */
            public String des;
            /**
             * The page that shows the quoted topic.
             */
            public String url;
        }
    }
}
