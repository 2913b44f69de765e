package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;

/**
 * GET of the gas stations the server knows around a point (Baidu coordinates).
 */
public class GetGasStationTask extends AppServerRequest<GetGasStationTask.QueryParams, Void, GetGasStationTask.ResJO> {

    public GetGasStationTask(QueryParams queryParams, AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, CarAppServerUrl.GET_GAS_STATION, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        public double lng;
        public double lat;
        /** The search radius in metres. */
        public int distance;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /** 1 when the server has its own station data for the area; else the map search is used. */
            public int custom;
            public ArrayList<CustomGasPoi> list;

            public static class CustomGasPoi {
                public String name;
                public double lat;
                public double lng;
            }
        }
    }
}
