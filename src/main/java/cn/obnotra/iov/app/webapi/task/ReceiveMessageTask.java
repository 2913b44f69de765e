/*
 * Fetches incoming chat messages through AppServerTask, which asks for the URL, the query map and
 * whether a checksum is needed instead of taking them in a constructor. The query is built by hand
 * from QueryParams, with the token pair, a timestamp and the page size. Each reply item becomes a
 * Message through createMessage, which fills it via createIncomingMessage and then hands it to
 * ReceivedMessageProcessManager.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTask;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.appserver.util.QueryParamBuilder;
import cn.obnotra.iov.app.messages.controller.manager.ReceivedMessageProcessManager;
import cn.obnotra.iov.app.webapi.url.ChatAppServerUrl;

import java.util.ArrayList;
import java.util.Map;

public class ReceiveMessageTask extends AppServerTask<ReceiveMessageTask.QueryParams, ReceiveMessageTask.ResJO> {

    @Override
    public String getUrl() {
        return ChatAppServerUrl.MESSAGES_GET;
    }

    @Override
    public Map<String, String> processQueryParams(QueryParams queryParams) {
        // Puts userId and sessionId as token data first, then the timestamp, then size.
        return QueryParamBuilder.create()
                .putTokenData(queryParams.userId, queryParams.sessionId)
                .putTimestamp()
                .put("size", queryParams.size)
                .build();
    }

    @Override
    public boolean needChecksum() {
        return true;
    }

    public static class ResJO extends AppServerResJO {
        public ArrayList<ResultItem> result;

        public static class ResultItem {
            public String gid;
            public String mid;
            public String mtype;
            public long sendtime;
            public String dtype;
            public String gtype;
            public String isplayable;

            public int prompt_open;
            public String sendername;
            public String sendergroupcard;
            public String nickname;
            public String senderremark;
            public String message;
            public String msgid;
            public String path;
            public String type;
            public String needcount;
            public String bizid;
            public String summary;

            /**
             * Returns whatever the process manager returns, which may be a different object from
             * the one just built. Wire names are remapped: mid becomes senderId, mtype becomes
             * senderType, type becomes msgType and prompt_open becomes notifyPromptStatus.
             */
            public Message createMessage() {
                // this.message is needed because the local named message is already in scope in
                // its own initializer. Plain message would not compile.
                Message message = createIncomingMessage(type, mid, mtype, gid, gtype, sendername, nickname, senderremark,
                        sendergroupcard, sendtime, this.message, msgid, path, dtype, needcount, bizid, summary, prompt_open, isplayable);

                message = ReceivedMessageProcessManager.getInstance().process(message);

                return message;
            }
        }
    }

    /**
     * Copies all 19 arguments one to one into a new Message with no checks, so nulls are stored as
     * they are. The many string parameters are positional and easy to swap.
     */
    public static Message createIncomingMessage(String msgType, String senderId, String senderType, String groupId, String groupType, String senderName, String senderNickname, String senderRemark, String sendergroupcard, long msgSendTime, String msgBody,
                                                String msgId, String senderAvatarPath, String carDeviceType, String unreadNeedCount, String bizid, String summary, int notifyPromptStatus, String isplayable) {
        Message message = new Message();
        message.msgType = msgType;
        message.senderId = senderId;
        message.senderType = senderType;
        message.groupId = groupId;
        message.groupType = groupType;
        message.senderName = senderName;
        message.senderNickname = senderNickname;
        message.senderRemark = senderRemark;
        message.sendergroupcard = sendergroupcard;
        message.msgSendTime = msgSendTime;
        message.msgBody = msgBody;
        message.msgId = msgId;
        message.senderAvatarPath = senderAvatarPath;
        message.carDeviceType = carDeviceType;
        message.unreadNeedCount = unreadNeedCount;
        message.bizid = bizid;
        message.summary = summary;
        message.notifyPromptStatus = notifyPromptStatus;
        message.isPlayable = isplayable;

        return message;
    }

    /**
     * Has no QueryParam annotations; processQueryParams reads each field by hand.
     */
    public static class QueryParams {
        public String userId;
        public String sessionId;
        public Integer size;
    }
}
