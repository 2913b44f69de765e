/*
 * Removes one of the user's cars with a POST to CarAppServerUrl.DELETE_CAR. The session id and
 * user id go in the query, and the car id goes in the JSON body. The reply is parsed as a plain
 * AppServerResJO and handed to the callback.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST removing one of the user's cars.
 */
public class DeleteCarTask extends AppServerRequest<DeleteCarTask.QueryParams, DeleteCarTask.BodyJO, AppServerResJO> {

    public DeleteCarTask(QueryParams queryParams, BodyJO bodyJO,
                         AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> taskCallback) {
        // This is the body-carrying form of the base constructor; the body object is passed
        // between the flag and the reply class.
        super(Request.Method.POST, CarAppServerUrl.DELETE_CAR, queryParams, true, bodyJO, AppServerResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class BodyJO {
        /**
         * This id travels in the body, not the query, so it needs no QueryParam key.
         */
        public String cid;
    }
}
