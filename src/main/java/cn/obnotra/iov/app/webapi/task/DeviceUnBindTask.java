/*
 * Unbinds the device from car cid with a POST to CarAppServerUrl.UNBIND_DEVICE. The session and
 * user ids travel in the query. The car, the mobile number and the SMS code travel together in the
 * body. The callback gets a plain AppServerResJO.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST unbinding the device from one of the user's cars, confirmed by the SMS code sent to the
 * user's mobile.
 */
public class DeviceUnBindTask extends AppServerRequest<DeviceUnBindTask.QueryParams, DeviceUnBindTask.BodyJO, AppServerResJO> {

    public DeviceUnBindTask(QueryParams queryParams, BodyJO bodyJO,
                            AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> taskCallback) {
        // This uses the body-carrying base constructor; the BodyJO given here becomes the POST
        // body.
        super(Request.Method.POST, CarAppServerUrl.UNBIND_DEVICE, queryParams, true, bodyJO, AppServerResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class BodyJO {
        /**
         * The car to unbind sits in the body beside mobile and verify, not in the query.
         */
        public String cid;
        public String mobile;
        public String verify;
    }
}
