/*
 * Describes a POST that logs in with a mobile number and verification code. There are no query
 * parameters, and BodyJO carries the code plus device and push details. The reply returns the user
 * and session ids and a dynamic domain config. Unlike LoginTask, it has no process step, so
 * nothing is stored here.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.bean.DeviceInfo;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.push.model.PushInfo;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;

import com.android.volley.Request;

public final class LoginByValidationTask extends AppServerRequest<Void, LoginByValidationTask.BodyJO, LoginByValidationTask.ResJO> {

    public LoginByValidationTask(BodyJO bodyJO,
                                 AppServerTaskCallback<Void, BodyJO, ResJO> taskCallback) {
        super(Request.Method.POST, UserAppServerUrl.LOGIN_BY_VALIDATION_CODE, true, bodyJO, ResJO.class, taskCallback);
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static final class Result {
            public String uid;
            public String kartor;
            public String mobile;
            public String sid;
            /**
             * Same config type that LoginTask passes to DynamicDomainManager.
             */
            public DynamicDomainGetTask.DynamicDomainConfigData configresult;
        }
    }

    public static class BodyJO {
        public String mobile;
        public String verify;
        /**
         * Separate from ostype below; each is its own field of the body.
         */
        public int os;
        public String ver;
        public String mobileid;
        public String token;
        public PushInfo push_info;
        public String hw_token;
        public String appid;
        public int ostype;
        public DeviceInfo device_info;
    }
}
