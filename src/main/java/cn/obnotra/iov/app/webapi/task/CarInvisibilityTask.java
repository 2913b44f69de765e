/*
 * POST that hides some of the user's cars from others, each until its own end time. The body is a
 * list with one entry per car and the query holds the session pair. The reply is only the common
 * status.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;

/**
 * POST that hides the user's cars from others until the given end times.
 */
public class CarInvisibilityTask extends AppServerRequest<CarInvisibilityTask.QueryParams, CarInvisibilityTask.BodyJO, AppServerResJO> {

    public CarInvisibilityTask(QueryParams queryParams, BodyJO bodyJO,
                               AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> taskCallback) {
        super(Request.Method.POST, CarAppServerUrl.CAR_INVISIBILITY, queryParams, true, bodyJO, AppServerResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class BodyJO {
        /**
         * One entry per car. Inside BodyJO the name Set means the nested class below, not
         * java.util.Set, which this file does not import.
         */
        public ArrayList<Set> set;

        /**
         * One car: hidden until end (Unix seconds, as text).
         */
        public static class Set {
            public String cid;
            public String end;
        }
    }
}
