/*
 * Builds a GET to the car server for one car, named by cid, with the session and user ids sent as
 * sid and uid. The reply's result is parsed as one flat object.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * GET of another user's car as others see it: its owner, plate, model and fuel grade, and its
 * last position (WGS84, 0 when unknown).
 */
public class GetOtherCarInfoTask extends AppServerRequest<GetOtherCarInfoTask.QueryParams, Void, GetOtherCarInfoTask.ResJO> {

    public GetOtherCarInfoTask(QueryParams queryParams, AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, CarAppServerUrl.GET_OTHER_CAR_INFO, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        public String cid;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * owner_uid and owner_nickname describe the car's owner, who can differ from the
             * requesting userId.
             */
            public String owner_uid;
            public String owner_nickname;
            public String plate;
            public String model;
            public String gasno;
            /**
             * lat and lng are doubles, so a position the server leaves out is also read as 0, the
             * same as an unknown one; test both before using them.
             */
            public double lat;
            public double lng;
        }
    }
}
