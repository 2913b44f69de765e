/*
 * Asks DiscoveryAppServerUrl.FIND_TIP by GET whether there is news since lasttime, and sends the
 * user's position with it. ResJO adds no fields, so callers only have what AppServerResJO itself
 * carries.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * GET of the discovery tip: whether there is news since lasttime (the life list's last refresh).
 */
public class FindTipTask extends AppServerRequest<FindTipTask.QueryParams, Void, FindTipTask.ResJO> {

    public FindTipTask(QueryParams queryParams,
                       AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, DiscoveryAppServerUrl.FIND_TIP, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        /**
         * lasttime, lat and lng are primitives, so each always holds a value, which is 0 when left
         * unset.
         */
        public long lasttime;
        public double lat;
        public double lng;
    }

    public static class ResJO extends AppServerResJO {
    }
}
