/*
 * Turns chat and circle actions into app-server requests. Each public method fills a QueryParams
 * with the current user id and session id, adds a request body where the call has one, and hands
 * the task to a request manager. Receiving messages goes through the app server task manager and
 * returns its HttpTaskHandle. Sending, reminder and member calls build their task themselves, run
 * it on VolleyRequestManager and return nothing. init must run before getInstance, which otherwise
 * throws.
 */
package cn.obnotra.iov.app.webapi;

import android.content.Context;

import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.httpclient.appserver.AppServerGetTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.task.HttpTaskHandle;
import cn.obnotra.iov.app.webapi.task.AddCircleMembersTask;
import cn.obnotra.iov.app.webapi.task.ReceiveMessageTask;
import cn.obnotra.iov.app.webapi.task.SendMessageTask;
import cn.obnotra.iov.app.webapi.task.SetCircleMsgRemindTask;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

import java.util.List;

/**
 * Singleton facade over the app server's calls; results come back only through the callbacks.
 */
public final class ChatWebService extends WebService {
    /**
     * Set only by init, and every init call replaces it, so code that kept an earlier instance
     * goes on using that one.
     */
    private static ChatWebService sInstance;

    private ChatWebService(Context context) {
        super(context);
    }

    /**
     * Throws a RuntimeException instead of returning null when init has not run yet.
     */
    public static ChatWebService getInstance() {
        if (sInstance != null) {
            return sInstance;
        } else {
            throw new RuntimeException(":必须先调用init方法");
        }
    }

    /**
     * Stores the application context rather than the given one, so the long-lived singleton does
     * not hold on to an Activity or Service.
     */
    public static void init(Context context) {
        sInstance = new ChatWebService(context.getApplicationContext());
    }

    /**
     * Fetches up to size of the logged-in user's pending chat messages.
     */
    public HttpTaskHandle receiveMessage(boolean taskHasApiId, int size,
                                         AppServerGetTaskCallback<ReceiveMessageTask.QueryParams, ReceiveMessageTask.ResJO> callback) {
        final ReceiveMessageTask.QueryParams queryParams = new ReceiveMessageTask.QueryParams();
        // User and session ids are read when each method is called, so a request carries the ids
        // that are current when it is built.
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.size = size;

        // This is the only method here that goes through the task manager by task class and hands
        // back the task handle.
        return getAppServerTaskManager().executeGetTask(taskHasApiId, ReceiveMessageTask.class,
                queryParams, callback);
    }

    /**
     * Sends the user's message to its conversation.
     */
    public void sendMessage(boolean taskHasApiId, Message message,
                            AppServerTaskCallback<SendMessageTask.QueryParams, SendMessageTask.BodyJO, SendMessageTask.ResJO> callback) {
        final SendMessageTask.QueryParams queryParams = new SendMessageTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        final SendMessageTask.BodyJO bodyJO = new SendMessageTask.BodyJO();
        // Copies the Message fields one for one into the body's short keys: msgId to msgid,
        // groupId to gid, groupType to gtype, msgType to type and msgBody to message. A null
        // message throws a NullPointerException here, before any request exists.
        bodyJO.msgid = message.msgId;
        bodyJO.gid = message.groupId;
        bodyJO.gtype = message.groupType;
        bodyJO.type = message.msgType;
        bodyJO.message = message.msgBody;

        final SendMessageTask task = new SendMessageTask(queryParams, bodyJO, callback);
        // taskHasApiId is passed through unchanged as execute's first argument, and the third
        // argument is null.
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Turns the reminders of the conversation's messages on (1) or off (0).
     */
    public void setCircleMsgRemind(boolean taskHasApiId, String groupId, int remind,
                                   AppServerTaskCallback<SetCircleMsgRemindTask.QueryParams, SetCircleMsgRemindTask.ReqBodyJO, AppServerResJO> callback) {
        final SetCircleMsgRemindTask.QueryParams queryParams = new SetCircleMsgRemindTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        final SetCircleMsgRemindTask.ReqBodyJO bodyJO = new SetCircleMsgRemindTask.ReqBodyJO();
        bodyJO.gid = groupId;
        // remind is not checked, so any int other than 1 or 0 goes to the server as given.
        bodyJO.remind = remind;

        final SetCircleMsgRemindTask task = new SetCircleMsgRemindTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Adds the user's friends to the conversation.
     */
    public void addCircleMembers(boolean taskHasApiId, String groupId, List<String> userIds,
                                 AppServerTaskCallback<AddCircleMembersTask.QueryParams, AddCircleMembersTask.ReqBodyJO, AppServerResJO> callback) {
        final AddCircleMembersTask.QueryParams queryParams = new AddCircleMembersTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        final AddCircleMembersTask.ReqBodyJO bodyJO = new AddCircleMembersTask.ReqBodyJO();
        bodyJO.gid = groupId;
        // The caller's list object itself is put in the body, not a copy of it.
        bodyJO.uids = userIds;
        VolleyRequestManager.getInstance().execute(taskHasApiId, new AddCircleMembersTask(queryParams, bodyJO, callback), null);
    }
}
