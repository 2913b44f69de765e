/*
 * Default callback for app server tasks: success does nothing, a refusal and a network error each
 * show a toast, and subclasses override only what they need.
 */
package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.ToastUtils;

/**
 * The app's usual answer: a refusal shows the server's message, an error the network's.
 */
public abstract class MyAppServerTaskCallback<Q, B, R extends AppServerResJO> implements AppServerTaskCallback<Q, B, R> {

    @Override
    public void onSuccess(Q queryParams, B body, R resJO) {
    }

    @Override
    public void onFailure(Q queryParams, B body, R resJO) {
        // The whole reply goes to showFailure so that the server's message can be shown; both
        // toasts use AppHelper's context, since a callback has none of its own.
        ToastUtils.showFailure(AppHelper.getInstance().getContext(), resJO);
    }

    @Override
    public void onError(Throwable error) {
        ToastUtils.showError(AppHelper.getInstance().getContext());
    }
}
