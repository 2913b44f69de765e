/*
 * Describes a POST request to the task-completion endpoint. Query parameters carry the session and
 * user ids, BodyJO carries a task number plus a free-form map, and the reply's result gives back
 * an amount.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.Map;

public class GetMissionRewardTask extends AppServerRequest<GetMissionRewardTask.QueryParams, GetMissionRewardTask.BodyJO, GetMissionRewardTask.ResJO> {

    public GetMissionRewardTask(QueryParams queryParams, GetMissionRewardTask.BodyJO bodyJO,
                                AppServerTaskCallback<GetMissionRewardTask.QueryParams, GetMissionRewardTask.BodyJO, GetMissionRewardTask.ResJO> taskCallback) {
        super(Request.Method.POST, CommonDataServerUrl.COMPLETE_HONEY_TASK, queryParams, true, bodyJO, ResJO.class, taskCallback);
    }

    public static class ResJO extends AppServerResJO {
        public ResJO.Result result;

        public static class Result {
            public int amount;
        }
    }

    public static class BodyJO {
        /**
         * Same field name as the task number in GetMissionInfoTask's result.
         */
        public int taskNo;
        /**
         * A raw, untyped Map: any keys and values compile, so callers must match what the server
         * expects.
         */
        public Map param;
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }
}
