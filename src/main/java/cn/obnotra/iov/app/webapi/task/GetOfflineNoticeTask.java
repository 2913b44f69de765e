/*
 * Builds the offline-notice GET through the AppServerTask style instead of a request constructor.
 * getUrl names the fixed address, and processQueryParams turns the query object into a key-value
 * map.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTask;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.appserver.util.QueryParamBuilder;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;

import com.google.gson.JsonElement;

import java.util.Map;

/**
 * GET of the notices the user missed while offline.
 */
public class GetOfflineNoticeTask extends AppServerTask<GetOfflineNoticeTask.QueryParams, GetOfflineNoticeTask.ResJO> {

    @Override
    public String getUrl() {
        return CommonDataServerUrl.GET_OFFLINE_NOTICE;
    }

    @Override
    public Map<String, String> processQueryParams(QueryParams queryParams) {
        // The ids go in through putTokenData, userId first and then sessionId, which is why the
        // fields carry no QueryParam annotations; the map holds whichever keys that builder
        // writes.
        return QueryParamBuilder.create()
                .putTokenData(queryParams.userId, queryParams.sessionId)
                .build();
    }

    public static class QueryParams {
        public String userId;
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        public JsonElement result;
    }
}
