/*
 * Requests by GET from UserAppServerUrl.GET_AWARD_DESC the privileges listed for a certified
 * licence, with type telling the server which page asks. The reply is a list of Award entries,
 * each a title and a description, held in ResJo.result.
 */
package cn.obnotra.iov.app.webapi.task;

import java.util.ArrayList;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * GET of the privileges a certified car licence brings, for the page type asking.
 */
public class QueryUserAwardTask extends AppServerRequest<QueryUserAwardTask.QueryParams, Void, QueryUserAwardTask.ResJo> {

    public QueryUserAwardTask(QueryParams queryParams, AppServerTaskCallback<QueryParams, Void, ResJo> taskCallback) {
        super(Request.Method.GET, UserAppServerUrl.GET_AWARD_DESC, queryParams, true, ResJo.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        public String type;
    }

    public static class ResJo extends AppServerResJO {
        public ArrayList<Award> result;
    }

    /**
     * Award is nested in the task rather than in ResJo, so code outside names it
     * QueryUserAwardTask.Award.
     */
    public static class Award {
        public String title;
        public String desc;
    }
}
