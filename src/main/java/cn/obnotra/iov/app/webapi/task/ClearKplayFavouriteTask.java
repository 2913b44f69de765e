/*
 * POST that clears the user's whole favourite-music list in one call. Only the session pair goes
 * out, in the query, and only the common status comes back.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.KPlayAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST removing all of the user's favourite music.
 */
public class ClearKplayFavouriteTask extends AppServerRequest<ClearKplayFavouriteTask.QueryParams, Void, AppServerResJO> {

    public ClearKplayFavouriteTask(QueryParams queryParams, AppServerTaskCallback<QueryParams, Void, AppServerResJO> taskCallback) {
        // A POST without a body: the body type is Void and this super call takes no body, as the
        // GET tasks' calls do.
        super(Request.Method.POST, KPlayAppServerUrl.FAVOURITE_CLEAR, queryParams, true, AppServerResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }
}
