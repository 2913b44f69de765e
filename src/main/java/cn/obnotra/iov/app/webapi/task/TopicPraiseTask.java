/*
 * Posts a praise of the object objid, sending its owner's objuserid and objusertype with it, with
 * the session and user ids under the query keys sid and uid. The reply is a plain AppServerResJO.
 * This class has no field for taking a praise back.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST that praises an object; its owner's id and type go along.
 */
public class TopicPraiseTask extends AppServerRequest<TopicPraiseTask.QueryParams, TopicPraiseTask.BodyJO, AppServerResJO> {

    public TopicPraiseTask(QueryParams queryParams, BodyJO body,
                           AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> taskCallback) {
        super(Request.Method.POST, DiscoveryAppServerUrl.PRAISE, queryParams, true, body, AppServerResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class BodyJO {
        /**
         * All three fields are strings, so a caller holding a numeric id or type must turn it into
         * text first.
         */
        public String objid;
        public String objuserid;
        public String objusertype;
    }
}
