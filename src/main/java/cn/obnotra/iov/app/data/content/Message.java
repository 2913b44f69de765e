package cn.obnotra.iov.app.data.content;

/**
 * A chat message.
 */
public class Message {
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
}
