package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.entity.QuoteResJo;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST for a quote of a PK's winner (body type "8"), to attach to a topic.
 */
public class QuotePkWinnerTask extends AppServerRequest<QuotePkWinnerTask.QueryParams, QuotePkWinnerTask.BodyJO, QuotePkWinnerTask.ResJO> {

    public QuotePkWinnerTask(QueryParams queryParams, BodyJO body,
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
        public String cid;
        /**
         * Which kind of quote the server makes; see DiscoveryWebService.
         */
        public String type;
        public Data data;
    }

    /**
     * The body's data: what to quote.
     */
    public static class Data {
    }

    public static class ResJO extends AppServerResJO {
        public QuoteResJo result;
    }
}
