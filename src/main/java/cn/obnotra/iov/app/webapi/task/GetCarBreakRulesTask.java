package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.car.BreakRuleEntity;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;

/**
 * GET of the violations recorded for one of the user's cars (cid), or found for a plate queried
 * in a city with the tails of its frame, engine and registration numbers that the city asks for.
 */
public class GetCarBreakRulesTask extends AppServerRequest<GetCarBreakRulesTask.QueryParams, Void, GetCarBreakRulesTask.ResJO> {

    public GetCarBreakRulesTask(QueryParams queryParams, AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, CarAppServerUrl.CAR_BREAK_RULES, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        public String cid;
        public String plate;
        public String citycode;
        public String classno;
        public String engineno;
        public String registno;
    }

    public static class ResJO extends AppServerResJO {
        public ArrayList<BreakRuleEntity> result;
    }
}
