package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.httpclient.appserver.AppServerGetTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;

/**
 * MyAppServerTaskCallback for a GET request.
 */
public abstract class MyAppServerGetTaskCallback<Q, R extends AppServerResJO> extends MyAppServerTaskCallback<Q, Void, R>
        implements AppServerGetTaskCallback<Q, R> {
}
