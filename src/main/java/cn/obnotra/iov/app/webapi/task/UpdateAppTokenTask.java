/*
 * Posts the app's push tokens and device details, with the session and user ids under the query
 * keys sid and uid. The body holds token and hw_token as strings, ostype as an int, and whole
 * DeviceInfo and PushInfo objects. The reply is a plain AppServerResJO.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.bean.DeviceInfo;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.push.model.PushInfo;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST of this install's token, the push channels' registrations and the device info, so the
 * server can push to this phone.
 */
public class UpdateAppTokenTask extends AppServerRequest<UpdateAppTokenTask.QueryParams, UpdateAppTokenTask.BodyJO, AppServerResJO> {

    public UpdateAppTokenTask(QueryParams queryParams, BodyJO bodyJO,
                              AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> taskCallback) {
        super(Request.Method.POST, CommonDataServerUrl.UPDATE_APP_TOKEN, queryParams, true, bodyJO, AppServerResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class BodyJO {
        public String token;
        public String hw_token;
        /**
         * ostype is an int, so if it is never set it is 0 rather than null.
         */
        public int ostype;
        public DeviceInfo device_info;
        public PushInfo push_info;
    }
}
