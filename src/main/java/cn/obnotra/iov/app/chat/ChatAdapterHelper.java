package cn.obnotra.iov.app.chat;

import android.text.TextUtils;

/**
 * Helpers shared by the chat lists.
 */
public final class ChatAdapterHelper {

    private ChatAdapterHelper() {
    }

    /**
     * Whether two senders (id and sender type) are the same one.
     */
    public static boolean isSameSender(String userId, String userType, String senderId, String senderType) {
        return TextUtils.equals(userId, senderId) && TextUtils.equals(userType, senderType);
    }
}
