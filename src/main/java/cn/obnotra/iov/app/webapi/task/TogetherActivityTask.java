/*
 * Posts an invitation that names an activity and the invited user tuid, with the session and user
 * ids under the query keys sid and uid. The body carries the activity's actid, acttype, acttitle
 * and actpic along with orgid. The reply is a plain AppServerResJO with no result of its own.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST that asks another user (tuid) to join an activity together.
 */
public class TogetherActivityTask extends AppServerRequest<TogetherActivityTask.QueryParams, TogetherActivityTask.BodyJO, AppServerResJO> {

    public TogetherActivityTask(QueryParams queryParams, BodyJO body,
                                AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> taskCallback) {
        super(Request.Method.POST, DiscoveryAppServerUrl.TOGETHER_ACTIVITY, queryParams, true, body, AppServerResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class BodyJO {
        /**
         * actid is a long and acttype an int, so if they are never set they are 0; the four string
         * fields stay null instead.
         */
        public long actid;
        public int acttype;
        public String tuid;
        public String orgid;
        public String acttitle;
        public String actpic;
    }
}
