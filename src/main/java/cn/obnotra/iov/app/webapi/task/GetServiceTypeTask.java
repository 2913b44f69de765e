package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;

/**
 * GET for the services a service provider (merchant) offers in its chat: each with its name and
 * the request that asks for it.
 */
public class GetServiceTypeTask extends AppServerRequest<GetServiceTypeTask.QueryParams, Void, GetServiceTypeTask.ResJO> {

    public GetServiceTypeTask(QueryParams queryParams, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, UserAppServerUrl.GET_SERVICE_TYPE, queryParams, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "merchantid")
        public String merchantId;
        @QueryParam(key = "gtype")
        public String groupType;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public ArrayList<ResultItem> category;

            public static class ResultItem {
                public String name;
                /**
                 * The request sent to the provider when the user asks for this service.
                 */
                public String instruct;
            }
        }
    }
}
