package cn.obnotra.iov.app.data.content;

import android.text.TextUtils;

/**
 * A chat message.
 */
public class Message {
    /**
     * msgType values: a text, a voice, a picture, and the service request card that the app shows
     * in a service provider's chat without sending it.
     */
    public static final String TYPE_TEXT = "1";
    public static final String TYPE_VOICE = "2";
    public static final String TYPE_IMAGE = "3";
    public static final String TYPE_REQUEST_SERVICE = "60";
    /**
     * A discovery topic shared to the conversation; its body is the topic card's JSON
     * (OutgoingMessageFactory.createInstructTopicShare).
     */
    public static final String TYPE_TOPIC_SHARE = "41";
    /**
     * A news card; its body is the card's JSON (MessageBody.NewsCard), shown by VHForNewsCard.
     */
    public static final String TYPE_NEWS_CARD = "50";

    /**
     * msgSource: sent by this user, or received.
     */
    public static final String SOURCE_SEND = "1";
    public static final String SOURCE_RECEIVE = "2";

    /**
     * msgReadStatus: not read (or, for a voice, not played) yet, and read.
     */
    public static final String READ_STATUS_UNREAD = "10";
    public static final String READ_STATUS_READ = "11";

    /**
     * msgLocalType: a message of the conversation, or one only this phone shows (never sent).
     */
    public static final String LOCAL_TYPE_NORMAL = "1";
    public static final String LOCAL_TYPE_LOCAL_ONLY = "2";

    /**
     * msgExtraStatus, of the file a picture or voice message carries: being fetched, at hand in
     * msgExtraLocalUri, not to be had.
     */
    public static final String EXTRA_STATUS_LOADING = "4";
    public static final String EXTRA_STATUS_READY = "10";
    public static final String EXTRA_STATUS_FAIL = "11";

    /**
     * msgSendStatus, of a message this user sent: on its way, accepted by the server, refused or
     * not sent.
     */
    public static final String SEND_STATUS_SENDING = "1";
    public static final String SEND_STATUS_SUCCESS = "2";
    public static final String SEND_STATUS_FAIL = "3";

    public String msgType;
    public String senderId;
    public String senderType;
    public String groupId;
    public String groupType;
    public String senderName;
    public String senderNickname;
    public String senderRemark;
    /**
     * The sender's name card in the group.
     */
    public String sendergroupcard;
    public long msgSendTime;
    public String msgBody;
    public String msgId;
    public String senderAvatarPath;
    public String carDeviceType;
    public String unreadNeedCount;
    public String bizid;
    public String summary;
    public int notifyPromptStatus;
    public String isPlayable;
    public String msgSource;
    public String msgReadStatus;
    public String msgLocalType;
    public String msgSendStatus;
    /**
     * The file of a picture or voice message on this phone, and its state (EXTRA_STATUS_*).
     */
    public String msgExtraLocalUri;
    public String msgExtraStatus;

    /**
     * The row id in the local store; 0 until the message is stored.
     */
    private long mId;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    /**
     * Whether the sender asked for the message to be read out ("1").
     */
    public boolean isPlayable() {
        return "1".equals(isPlayable);
    }

    public boolean isEmptyContent() {
        return TextUtils.isEmpty(msgBody);
    }
}
