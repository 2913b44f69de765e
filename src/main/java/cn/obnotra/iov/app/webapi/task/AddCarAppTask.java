/*
 * POST that links an app to one of the user's cars. The session pair goes in the query and the car
 * and app ids in the body. The reply is only the common AppServerResJO status.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST adding an app to one of the user's cars.
 */
public class AddCarAppTask extends AppServerRequest<AddCarAppTask.QueryParams, AddCarAppTask.BodyJO, AppServerResJO> {

    public AddCarAppTask(QueryParams queryParams, BodyJO bodyJO,
                         AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> taskCallback) {
        super(Request.Method.POST, CarAppServerUrl.CAR_APP_ADD, queryParams, true, bodyJO, AppServerResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    /**
     * cid picks the car among the user's cars, and app_id names the app to add to it.
     */
    public static class BodyJO {
        public String cid;
        public String app_id;
    }
}
