/*
 * Describes a POST that registers with a mobile number and verification code. There are no query
 * parameters, and ReqBodyJO carries the code, device and push details and a nickname. The reply
 * carries user and session ids and a domain config, like the login replies. No process step is
 * defined here.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.bean.DeviceInfo;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.push.model.PushInfo;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;

import com.android.volley.Request;

public final class RegisterByValidationTask extends AppServerRequest<Void, RegisterByValidationTask.ReqBodyJO, RegisterByValidationTask.ResJO> {

    public RegisterByValidationTask(ReqBodyJO bodyJO, AppServerTaskCallback<Void, ReqBodyJO, ResJO> taskCallback) {
        super(Request.Method.POST, UserAppServerUrl.REGISTER_BY_VALIDATION_CODE, true, bodyJO, ResJO.class, taskCallback);
    }

    public static final class ResJO extends AppServerResJO {
        public Result result;

        public static final class Result {
            public String uid;
            public String kartor;
            public String mobile;
            public String sid;
            /**
             * Same config type that LoginTask applies through DynamicDomainManager; nothing here
             * applies it.
             */
            public DynamicDomainGetTask.DynamicDomainConfigData configresult;
        }
    }

    public static class ReqBodyJO {
        public String mobile;
        public String verify;
        public int os;
        public String ver;
        public String appid;
        public String mobileid;
        public String token;
        public PushInfo push_info;
        public String hw_token;
        public int ostype;
        public DeviceInfo device_info;
        /**
         * The only field this body has beyond LoginByValidationTask.BodyJO.
         */
        public String nickname;
    }
}
