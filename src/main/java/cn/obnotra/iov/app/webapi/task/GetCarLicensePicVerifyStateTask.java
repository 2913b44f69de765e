/*
 * Asks CarAppServerUrl.GET_LICENSE_VERIFY_STATE by GET for the review state of car cid's licence
 * picture. The answer arrives as an int inside result.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * GET of the review state of the car's uploaded licence picture.
 */
public class GetCarLicensePicVerifyStateTask extends AppServerRequest<GetCarLicensePicVerifyStateTask.QueryParams, Void, GetCarLicensePicVerifyStateTask.ResJO> {

    public GetCarLicensePicVerifyStateTask(QueryParams queryParams, AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, CarAppServerUrl.GET_LICENSE_VERIFY_STATE, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        /**
         * The car whose licence picture is checked; it is sent as a query parameter.
         */
        public String cid;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        /**
         * The state is a plain int rather than an enum, so callers compare it against the values
         * listed on the field.
         */
        public static class Result {
            /**
             * 0 none, 1 under review, 2 passed.
             */
            public int license_verify_state;
        }
    }
}
