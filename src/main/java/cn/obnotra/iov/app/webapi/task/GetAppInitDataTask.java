/*
 * Fetches start-up data, including the secretary's id, gid and name. It is built on AppServerTask
 * rather than AppServerRequest: it names its url in getUrl and builds the query map itself in
 * processQueryParams, instead of relying on QueryParam annotations.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTask;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.appserver.util.QueryParamBuilder;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;

import java.util.Map;

/**
 * GET of the data the app needs at start, such as its help secretary's public account.
 */
public class GetAppInitDataTask extends AppServerTask<GetAppInitDataTask.QueryParams, GetAppInitDataTask.ResJO> {

    @Override
    public String getUrl() {
        return CommonDataServerUrl.GET_APP_INIT_DATA;
    }

    @Override
    public Map<String, String> processQueryParams(QueryParams queryParams) {
        // Only the token pair goes into the query. putTokenData takes the user id first, then the
        // session id.
        return QueryParamBuilder.create()
                .putTokenData(queryParams.userId, queryParams.sessionId)
                .build();
    }

    public static class QueryParams {
        public String userId;
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * The secretary is reached through result.secretary.
         */
        public Result result;

        public static class Result {
            public Secretary secretary;
        }

        public static class Secretary {
            public String id;
            public String gid;
            public String name;
        }
    }
}
