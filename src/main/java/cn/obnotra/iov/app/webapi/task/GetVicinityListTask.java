/*
 * Lists business districts with car parks around a given latitude and longitude, sent with the
 * session and user in a GET query, and parses each reply item into a BusinessCircle.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.webapi.bean.BusinessCircle;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;

/**
 * GET of the business districts with car parks around a point (Baidu coordinates).
 */
public class GetVicinityListTask extends AppServerRequest<GetVicinityListTask.QueryParams, Void, GetVicinityListTask.ResJO> {

    public GetVicinityListTask(QueryParams queryParams, AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, CarAppServerUrl.GET_PARKING_REGIONS, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        /**
         * A point in Baidu coordinates; left unset, both doubles stay 0.0, and the query is made
         * around 0,0.
         */
        public double lat;
        public double lng;
    }

    public static class ResJO extends AppServerResJO {
        public ArrayList<BusinessCircle> result;
    }
}
