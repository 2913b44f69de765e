/*
 * Runs the app's startup server requests off the main thread: startAction sends an ACTION_INIT
 * intent, and the IntentService's worker thread then calls the dynamic domain config request and
 * the init data request, in that order, passing the init data reply to GetAppInitDataCallback.
 */
package cn.obnotra.iov.app;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import cn.obnotra.iov.app.manager.DynamicDomainManager;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.callback.GetAppInitDataCallback;

/**
 * Work of the app's start that goes to the server: the dynamic domain config, then the app's
 * init data.
 */
public class ApplicationInitService extends IntentService {
    private static final String ACTION_INIT = "cn.obnotra.iov.app.action.INIT";

    public ApplicationInitService() {
        super("ApplicationInitService");
    }

    public static void startAction(Context context) {
        Intent intent = new Intent(context, ApplicationInitService.class);
        intent.setAction(ACTION_INIT);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or one with any other action, does nothing.
        if (intent != null && ACTION_INIT.equals(intent.getAction())) {
            DynamicDomainManager.getDynamicDomainConfig(this, 0, true);
            CommonDataWebService.getInstance().getAppInitData(true, new GetAppInitDataCallback());
        }
    }
}
