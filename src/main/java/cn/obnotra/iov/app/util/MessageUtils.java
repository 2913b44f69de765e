package cn.obnotra.iov.app.util;

import android.content.Context;

import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.sys.AppHelper;

/**
 * Shortcuts for the chat messages.
 */
public final class MessageUtils {

    private MessageUtils() {
    }

    /**
     * Sends the picture at imagePath to the conversation as the logged-in user; false when it
     * could not be stored.
     */
    public static boolean sendImageMessage(Context context, String groupId, String groupType, String imagePath) {
        AppHelper appHelper = AppHelper.getInstance();
        String userId = appHelper.getUserId();
        Message message = new OutgoingMessageFactory(userId, groupId, groupType).createImageMessage(imagePath);
        return appHelper.getMessageController().sendMessage(userId, message);
    }
}
