/*
 * Describes a GET request for the current task info. The session and user ids go out as query
 * parameters, and the reply is read into ResJO, whose result holds a single task number.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

public class GetMissionInfoTask extends AppServerRequest<GetMissionInfoTask.QueryParams, Void, GetMissionInfoTask.ResJO> {

    public GetMissionInfoTask(QueryParams queryParams,
                              AppServerTaskCallback<GetMissionInfoTask.QueryParams, Void, GetMissionInfoTask.ResJO> taskCallback) {
        // Passes ResJO.class as the type the reply is read into. This constructor takes no body,
        // matching the Void body type.
        super(Request.Method.GET, CommonDataServerUrl.GET_CURRENT_TASK_INFO, queryParams, true, ResJO.class, taskCallback);
    }

    public static class ResJO extends AppServerResJO {
        public ResJO.Result result;

        public static class Result {
            public int taskNo;
        }
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }
}
