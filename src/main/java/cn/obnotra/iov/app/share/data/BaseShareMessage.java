package cn.obnotra.iov.app.share.data;

import android.app.Activity;
import android.content.Context;

import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.AppHelper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Something to share: a title, a text, the link it opens and a picture. Each target of the
 * share dialog has its method here; serializable so the sharing platform screen gets it in its
 * intent.
 */
public abstract class BaseShareMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    protected String mTitle;
    protected String mContent;
    protected String mShareUrl;
    protected String mImageUrl;
    /**
     * The text sent by SMS: the title and the link unless a message sets its own.
     */
    protected String mSmsContent;
    /**
     * Picks the preset text when there is none (ShareUtils.getShareContent).
     */
    protected ShareUtils.ShareType mShareType;

    protected BaseShareMessage(String title, String content, String shareUrl, String imageUrl,
                               ShareUtils.ShareType shareType) {
        mTitle = title;
        mContent = content;
        mShareUrl = shareUrl;
        mImageUrl = imageUrl;
        mShareType = shareType;
        mSmsContent = title != null ? title + " " + shareUrl : shareUrl;
    }

    /**
     * Sends it to a conversation of the app's chat; false when it was not sent. A message the
     * chat cannot carry answers false.
     */
    public boolean shareByMessage(Context context, String receiverUserId, String receiverType) {
        return false;
    }

    /**
     * Sends the SMS text (the title and the link) to the conversation as a text message.
     */
    protected boolean shareTextByMessage(String receiverUserId, String receiverType) {
        AppHelper appHelper = AppHelper.getInstance();
        String userId = appHelper.getUserId();
        Message message = new OutgoingMessageFactory(userId, receiverUserId, receiverType).createTextMessage(mSmsContent);
        return appHelper.getMessageController().sendMessage(userId, message);
    }

    public void shareByWeiXin(Activity activity, boolean isShareToFriendsCircle) {
        ShareUtils.shareToWeiXin(activity, mTitle, mContent, mShareUrl, isShareToFriendsCircle, mShareType);
    }

    public void shareByQQ(Activity activity) {
        ShareUtils.shareByQQ(activity, mTitle, mContent, mShareUrl, mImageUrl);
    }

    public void shareByQzone(Activity activity) {
        ArrayList<String> images = new ArrayList<>();
        if (mImageUrl != null) {
            images.add(mImageUrl);
        }
        ShareUtils.shareByQzone(activity, mTitle, mContent, mShareUrl, images);
    }

    public void shareByWeibo(Activity activity) {
        ShareUtils.shareToWeiboByFind(activity, mTitle, mContent, mShareUrl, mShareType);
    }

    public void shareBySMS(Activity activity) {
        ShareUtils.shareBySMS(activity, mSmsContent);
    }

    public void shareByCopy(Activity activity) {
        ShareUtils.shareByCopy(activity, mShareUrl);
    }
}
