package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.ChatAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * Sends one of the user's chat messages to a conversation (group). The server keeps the
 * message's id and answers when it took the message.
 */
public class SendMessageTask extends AppServerRequest<SendMessageTask.QueryParams, SendMessageTask.BodyJO, SendMessageTask.ResJO> {

    public SendMessageTask(QueryParams queryParams, BodyJO bodyJO,
                           AppServerTaskCallback<QueryParams, BodyJO, ResJO> callback) {
        super(Request.Method.POST, ChatAppServerUrl.MESSAGES_SEND, queryParams, true, bodyJO, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class BodyJO {
        public String msgid;
        public String gid;
        public String gtype;
        public String type;
        public String message;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * When the server took the message, in seconds.
             */
            public long sendtime;
        }
    }
}
