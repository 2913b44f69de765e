package cn.obnotra.iov.app.data.content;

import android.text.TextUtils;

/**
 * A push message a user has already received, as stored by DbHelperPushMessage.
 */
public class PushMessage {
    public String userId;
    public String messageId;

    /**
     * True when the record names no message.
     */
    public boolean isEmptyContent() {
        return TextUtils.isEmpty(messageId);
    }
}
