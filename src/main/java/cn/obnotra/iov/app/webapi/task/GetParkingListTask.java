package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.webapi.bean.ParkingInfo;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;

/**
 * GET of the car parks of a business district, or (region null) around a point, with their free
 * places and how long ago these were counted (forkInterval).
 */
public class GetParkingListTask extends AppServerRequest<GetParkingListTask.QueryParams, Void, GetParkingListTask.ResJO> {

    public GetParkingListTask(QueryParams queryParams, AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, CarAppServerUrl.GET_PARKING_LIST, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        public String region;
        public double lat;
        public double lng;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String forkInterval;
            public ArrayList<ParkingInfo> list;
        }
    }
}
