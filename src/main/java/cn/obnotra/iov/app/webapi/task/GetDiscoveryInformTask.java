/*
 * Builds a POST to the discovery inform address. The session and user ids are query fields
 * annotated with the keys sid and uid. A Body object says which object is reported, its class, the
 * chosen report item and the text. The answer is parsed as the base AppServerResJO, with no fields
 * of its own.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST that reports an object to the server, with a report item and free text.
 */
public class GetDiscoveryInformTask extends AppServerRequest<GetDiscoveryInformTask.QueryParams, GetDiscoveryInformTask.Body, AppServerResJO> {

    public GetDiscoveryInformTask(QueryParams queryParams, Body body,
                                  AppServerTaskCallback<QueryParams, Body, AppServerResJO> taskCallback) {
        super(Request.Method.POST, DiscoveryAppServerUrl.INFORM, queryParams, true, body, AppServerResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class Body {
        /**
         * objid and objclass together name the reported object; reportitemid is an int, so it
         * stays 0 if never set.
         */
        public String objid;
        public String objclass;
        public int reportitemid;
        public String reportcontent;
    }
}
