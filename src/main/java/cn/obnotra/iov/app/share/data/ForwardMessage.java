package cn.obnotra.iov.app.share.data;

import android.content.Context;

import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.sys.AppHelper;

/**
 * A picture of the chat passed on: to another conversation as a picture message (its picture
 * already on the server), elsewhere as its address.
 */
public class ForwardMessage extends BaseShareMessage {
    private static final long serialVersionUID = 1L;

    private final String mLocalPath;

    public ForwardMessage(Message message) {
        super(null, null, message.msgBody, message.msgBody, null);
        mLocalPath = message.msgExtraLocalUri;
    }

    @Override
    public boolean shareByMessage(Context context, String receiverUserId, String receiverType) {
        AppHelper appHelper = AppHelper.getInstance();
        String userId = appHelper.getUserId();
        Message message = new OutgoingMessageFactory(userId, receiverUserId, receiverType).createImageMessage(mLocalPath);
        message.msgBody = mImageUrl;
        return appHelper.getMessageController().sendMessage(userId, message);
    }
}
