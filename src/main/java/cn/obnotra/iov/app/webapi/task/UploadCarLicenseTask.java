/*
 * Builds the POST that sends a car's licence picture url to the app server. The constructor fixes
 * the method and the UPLOAD_CAR_LICENSE path, then hands the query, body and callback to
 * AppServerRequest. QueryParams fills the query string, BodyJO fills the body, and the
 * AppServerTaskCallback hears the outcome.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST of the uploaded licence picture's url for the car, sending it to review.
 */
public class UploadCarLicenseTask extends AppServerRequest<UploadCarLicenseTask.QueryParams, UploadCarLicenseTask.BodyJO, AppServerResJO> {

    public UploadCarLicenseTask(QueryParams queryParams, BodyJO body,
                                AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> taskCallback) {
        super(Request.Method.POST, CarAppServerUrl.UPLOAD_CAR_LICENSE, queryParams, true, body, AppServerResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class BodyJO {
        /**
         * cid and url are the only body fields, and both are strings.
         */
        public String cid;
        public String url;
    }
}
