/*
 * Builds a GET to the common-data advertising address, with the session and user ids annotated as
 * sid and uid plus the ad, car and location fields below. The answer is kept as raw JSON.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.google.gson.JsonElement;

/**
 * GET of the ads shown among the home page's messages, for an ad type and subtype, a car and
 * the located city and province.
 */
public class GetMsgAdvertisingTask extends AppServerRequest<GetMsgAdvertisingTask.QueryParams, Void, GetMsgAdvertisingTask.ResJO> {

    public GetMsgAdvertisingTask(QueryParams queryParams,
                                 AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, CommonDataServerUrl.GET_MSG_ADVERTISING, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        /**
         * type and subtype are ints, so an unset one is left at 0 rather than absent.
         */
        public int type;
        public int subtype;
        public String cid;
        public String city_code;
        public String province_code;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * The ad payload stays a raw JsonElement for the caller to read; it is null when the reply
         * has no result.
         */
        public JsonElement result;
    }
}
