package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST of the user's renewed driving licence, from a car's licence reminder: its date, its expiry
 * and whether it is valid for ever; times are timestamps in seconds.
 */
public class UpdateAlreadyLicenseTask extends AppServerRequest<UpdateAlreadyLicenseTask.QueryParams, UpdateAlreadyLicenseTask.BodyJO, AppServerResJO> {

    public UpdateAlreadyLicenseTask(QueryParams queryParams, BodyJO bodyJO,
                                    AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> taskCallback) {
        super(Request.Method.POST, UserAppServerUrl.UPDATE_ALREADY_LICENSE, queryParams, true, bodyJO, AppServerResJO.class, taskCallback);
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
         * "1" when the licence is valid for ever, else "0".
         */
        public String is_license_valid;
        public String license_expire_time;
        public String license_time;
    }
}
