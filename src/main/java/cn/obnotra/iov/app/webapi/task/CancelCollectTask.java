/*
 * GET that removes one collected object, such as a topic, undoing CollectTopicTask. Everything
 * travels in the query, so there is no body and the body type is Void.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * GET that takes an object, such as a topic, out of the user's collection.
 */
public class CancelCollectTask extends AppServerRequest<CancelCollectTask.QueryParams, Void, AppServerResJO> {

    public CancelCollectTask(QueryParams queryParams,
                             AppServerTaskCallback<QueryParams, Void, AppServerResJO> taskCallback) {
        super(Request.Method.GET, DiscoveryAppServerUrl.CANCEL_COLLECT, queryParams, true, AppServerResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        /**
         * Id of the collected object, a String, unlike the long actid of the activity collection
         * tasks.
         */
        public String objectId;
    }
}
