/*
 * Turns a task class into a running Volley GET. It creates the task through its no-argument
 * constructor and wraps it in an AppServerRequest whose url, checksum flag, reply class and query
 * pairs all come from the task. It hands the request to VolleyRequestManager and returns a handle
 * that can cancel it.
 */
package cn.obnotra.iov.app.httpclient.appserver;

import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.task.HttpTaskHandle;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

import com.android.volley.Request;

import java.util.Map;

/**
 * Runs AppServerTask classes through Volley.
 */
public final class AppServerTaskManager {

    public <Q, R extends AppServerResJO> HttpTaskHandle executeGetTask(boolean taskHasApiId,
                                                                         Class<? extends AppServerTask<Q, R>> taskClass,
                                                                         Q queryParams,
                                                                         AppServerTaskCallback<Q, Void, R> callback) {
        final AppServerTask<Q, R> task;
        try {
            // The task class needs an accessible no-argument constructor; any reflective failure
            // is rethrown as IllegalArgumentException naming the class.
            task = taskClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(taskClass.getName(), e);
        }
        AppServerRequest<Q, Void, R> request = new AppServerRequest<Q, Void, R>(Request.Method.GET,
                task.getUrl(), queryParams, task.needChecksum(), task.getResClass(), callback) {
            @Override
            protected Map<String, String> buildQueryParams(Q params) {
                // Delegates the query pairs to the task, so each task class decides its own keys.
                return task.processQueryParams(params);
            }
        };
        VolleyRequestManager.getInstance().execute(taskHasApiId, request, null);
        // The handle wraps the same request object that was queued, so cancelling the handle
        // cancels that request.
        return new HttpTaskHandle(request);
    }
}
