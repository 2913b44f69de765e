/*
 * Loads the full record of one of the user's cars, chosen by cid, with a GET that also carries the
 * session and user, and parses the result straight into CarEntity.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.car.CarEntity;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * GET of one of the user's cars with all its data (licence, insurance, inspection).
 */
public class GetUserCarDetailTask extends AppServerRequest<GetUserCarDetailTask.QueryParams, Void, GetUserCarDetailTask.ResJO> {

    public GetUserCarDetailTask(QueryParams queryParams, AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, CarAppServerUrl.GET_CAR_DETAIL, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        public String cid;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * Typed as CarEntity directly, so no mapping step sits between the reply and the car
         * model.
         */
        public CarEntity result;
    }
}
