/*
 * Reads a car's latest position, heading and binding flag with a GET keyed by session, user and
 * cid; isCarBind turns the integer flag into a boolean.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * GET of a car's last position (WGS84) and heading, and whether it has a device.
 */
public class GetUserCarHomeStatusTask extends AppServerRequest<GetUserCarHomeStatusTask.QueryParams, Void, GetUserCarHomeStatusTask.ResJO> {

    public GetUserCarHomeStatusTask(QueryParams queryParams, AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, CarAppServerUrl.GET_CAR_STATUS, queryParams, true, ResJO.class, taskCallback);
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
            public double lat;
            public double lng;
            public double head;
            public int bind;

            /**
             * True only when bind is 1; 0, 2 or any other value gives false, including 0, the int
             * default when the field is never set.
             */
            public boolean isCarBind() {
                return bind == 1;
            }
        }
    }
}
