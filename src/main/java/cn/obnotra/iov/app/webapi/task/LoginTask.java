/*
 * Logs in with a username and password and, in process, turns the reply into a stored session. It
 * builds an Account from the result and saves it through AppHelper.login. It then applies the
 * returned domain config and starts a V32 profile fetch, whose reply goes to
 * GetMyInfoTaskCallback_V32. Each step runs only if the one before it did not throw.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.KartorApplication;
import cn.obnotra.iov.app.bean.DeviceInfo;
import cn.obnotra.iov.app.data.content.Account;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.manager.DynamicDomainManager;
import cn.obnotra.iov.app.push.model.PushInfo;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.GetMyInfoTaskCallback_V32;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;

import com.android.volley.Request;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

public final class LoginTask extends AppServerRequest<Void, LoginTask.BodyJO, LoginTask.ResJO>
                             implements ResponsePostProcessor<Void, LoginTask.BodyJO, LoginTask.ResJO> {

    public LoginTask(BodyJO bodyJO,
                     AppServerTaskCallback<Void, BodyJO, ResJO> taskCallback) {
        super(Request.Method.POST, UserAppServerUrl.LOGIN, true, bodyJO, ResJO.class, taskCallback);
    }

    /**
     * Returns responseObj unchanged. A null reply or a failed login save throws before any later
     * step, so no config is applied and no profile fetch starts.
     */
    @Override
    public ResJO process(EnhancedRequest<Void, BodyJO, ResJO> request, ResJO responseObj) throws Throwable {
        if (responseObj == null) {
            throw new RuntimeException(":无法获取登陆信息");
        }

        // A reply with no result would fail at the first field read below.
        ResJO.Result resultData = responseObj.result;

        Account account = new Account();
        account.setUserId(resultData.uid);
        account.setSessionId(resultData.sid);
        account.setKartorNum(resultData.kartor);
        account.setMobileNum(resultData.mobile);

        boolean success = AppHelper.getInstance().login(account);
        if (!success) {
            throw new RuntimeException(":无法保存登陆信息");
        }

        // Runs only after the account is saved, using the config from the same login reply.
        DynamicDomainManager.setUpConfigFromServer(KartorApplication.getInstance(), resultData.configresult);

        // Started last, after the account is saved and the domain config is applied; the boolean
        // argument is true.
        UserWebService.getInstance().getMyInfo_V32(true, new GetMyInfoTaskCallback_V32());

        return responseObj;
    }

    /**
     * Answers false for the ResponsePostProcessor contract.
     */
    @Override
    public boolean throwProcessError() {
        return false;
    }

    public static class BodyJO {
        public String mobileid;
        public String token;
        public PushInfo push_info;
        public String hw_token;
        public String appid;
        public int ostype;
        public DeviceInfo device_info;
        public String username;
        public String password;
        public int os;
        public String ver;
    }

    public static final class ResJO extends AppServerResJO {
        public Result result;

        public static final class Result {
            public String uid;
            public String kartor;
            public String mobile;
            public String sid;
            public DynamicDomainGetTask.DynamicDomainConfigData configresult;
        }
    }
}
