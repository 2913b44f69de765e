/*
 * GET that switches the position reporting of several cars at once. cids lists the cars and on
 * picks the mode; the reply is only the common status.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * GET that makes the cars' devices report their position more often (on 1) or as usual (on 0).
 */
public class ControlGpsTask extends AppServerRequest<ControlGpsTask.QueryParams, Void, AppServerResJO> {

    public ControlGpsTask(QueryParams queryParams, AppServerTaskCallback<QueryParams, Void, AppServerResJO> taskCallback) {
        super(Request.Method.GET, CarAppServerUrl.CONTROL_GPS, queryParams, true, AppServerResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        /** Car ids, comma-separated. */
        public String cids;
        /**
         * With cids "a,b" and on 1, both cars report more often. An unset on stays at the int
         * default 0, the usual rate.
         */
        public int on;
    }
}
