package cn.obnotra.iov.app.webapi;

import android.content.Context;

import cn.obnotra.iov.app.httpclient.appserver.AppServerGetTaskCallback;
import cn.obnotra.iov.app.httpclient.task.HttpTaskHandle;
import cn.obnotra.iov.app.webapi.task.ReceiveMessageTask;

/**
 * Singleton facade over the app server's calls; results come back only through the callbacks.
 */
public final class ChatWebService extends WebService {
    private static ChatWebService sInstance;

    private ChatWebService(Context context) {
        super(context);
    }

    public static ChatWebService getInstance() {
        if (sInstance != null) {
            return sInstance;
        } else {
            throw new RuntimeException(":必须先调用init方法");
        }
    }

    public static void init(Context context) {
        sInstance = new ChatWebService(context.getApplicationContext());
    }

    /**
     * Fetches up to size of the logged-in user's pending chat messages.
     */
    public HttpTaskHandle receiveMessage(boolean taskHasApiId, int size,
                                         AppServerGetTaskCallback<ReceiveMessageTask.QueryParams, ReceiveMessageTask.ResJO> callback) {
        final ReceiveMessageTask.QueryParams queryParams = new ReceiveMessageTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.size = size;

        return getAppServerTaskManager().executeGetTask(taskHasApiId, ReceiveMessageTask.class,
                queryParams, callback);
    }
}
