package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;

import com.android.volley.Request;

/**
 * POST asking the server to send a verification code by SMS to the mobile number, for a login
 * or a registration by code.
 */
public final class SendValidationCodeTask extends AppServerRequest<Void, SendValidationCodeTask.BodyJO, AppServerResJO> {

    public SendValidationCodeTask(BodyJO bodyJO, AppServerTaskCallback<Void, BodyJO, AppServerResJO> taskCallback) {
        super(Request.Method.POST, UserAppServerUrl.SEND_VALIDATION_CODE, true, bodyJO, AppServerResJO.class, taskCallback);
    }

    public static class BodyJO {
        public String mobile;
        /**
         * What the code is for, e.g. 3 for unbinding a car's device; none for a login or a
         * registration.
         */
        public Integer type;
    }
}
