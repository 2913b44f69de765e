/*
 * Asks CarAppServerUrl.CAR_APP_INFO by POST for the state of the apps listed in the body for car
 * cid. The session and user ids stay in the query. The reply lists a CarAppInfo per app under
 * result.apps.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.applicationopen.model.CarAppInfo;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.List;

/**
 * POST asking for the current state of some of a car's apps.
 */
public class GetCarAppInfoTask extends AppServerRequest<GetCarAppInfoTask.QueryParams,
        GetCarAppInfoTask.BodyJO, GetCarAppInfoTask.ResJO> {

    public GetCarAppInfoTask(QueryParams queryParams, BodyJO bodyJO,
                             AppServerTaskCallback<QueryParams, BodyJO, ResJO> taskCallback) {
        super(Request.Method.POST, CarAppServerUrl.CAR_APP_INFO, queryParams, true, bodyJO, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class BodyJO {
        public String cid;
        /**
         * These are the ids of the apps whose state is asked for; they go in the body as a JSON
         * array.
         */
        public String[] apps;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * cid sits beside result at the top level of the reply, not inside Result.
         */
        public String cid;
        public Result result;

        public static class Result {
            public List<CarAppInfo> apps;
        }
    }
}
