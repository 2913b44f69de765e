package cn.obnotra.iov.app.chat.util;

/**
 * Where a chat's messages are kept: the conversations (MessageData) or the public helper's
 * (PublicHelperMessageData).
 */
public enum ChatType {
    GROUP,
    PUBLIC_HELPER
}
