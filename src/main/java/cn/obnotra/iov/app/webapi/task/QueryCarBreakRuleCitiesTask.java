package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;

import com.android.volley.Request;
import com.google.gson.JsonObject;

/**
 * GET of the cities where violations can be queried, as an object keyed by province acronym
 * (each value a BreakRulesProvinceBean).
 */
public class QueryCarBreakRuleCitiesTask extends AppServerRequest<Void, Void, QueryCarBreakRuleCitiesTask.ResJO> {

    public QueryCarBreakRuleCitiesTask(AppServerTaskCallback<Void, Void, ResJO> taskCallback) {
        super(Request.Method.GET, CarAppServerUrl.GET_BREAK_RULE_CITIES, null, false, ResJO.class, taskCallback);
    }

    public static class ResJO extends AppServerResJO {
        public JsonObject result;
    }
}
