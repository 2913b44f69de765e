/*
 * GET that takes back the user's praise of one object. Like CancelCollectTask, it sends everything
 * in the query with a Void body and reads back only the common status.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * GET that takes back the user's praise of an object (see TopicPraiseTask).
 */
public class CancelPraiseTask extends AppServerRequest<CancelPraiseTask.QueryParams, Void, AppServerResJO> {

    public CancelPraiseTask(QueryParams queryParams,
                            AppServerTaskCallback<QueryParams, Void, AppServerResJO> taskCallback) {
        super(Request.Method.GET, DiscoveryAppServerUrl.CANCEL_PRAISE, queryParams, true, AppServerResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        /**
         * Id of the praised object, a String, as TopicResJo.id is too.
         */
        public String objectId;
    }
}
