/*
 * POST of an application to one activity. The body names the activity, the car taken, a phone
 * number, a free note and where the user is. The reply carries only the common status.
 * CancelApplyActivityTask withdraws the application by the same actid.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST of the user's application to an activity, with a car, a phone number, a note and a position.
 */
public class ApplyActivityTask extends AppServerRequest<ApplyActivityTask.QueryParams, ApplyActivityTask.BodyJO, AppServerResJO> {

    public ApplyActivityTask(QueryParams queryParams, BodyJO body,
                             AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> taskCallback) {
        super(Request.Method.POST, DiscoveryAppServerUrl.APPLY_ACTIVITY, queryParams, true, body, AppServerResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class BodyJO {
        public long actid;
        public String cid;
        public String mobile;
        public String des;
        /**
         * The position goes as two doubles, lat then lng, the same pair of fields that
         * CarsLocationTask reads back for cars.
         */
        public double lat;
        public double lng;
    }
}
