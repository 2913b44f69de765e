package cn.obnotra.iov.app.share.data;

import android.content.Context;

import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.factory.MessageBody;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.AppHelper;

/**
 * A news article from a news card: its title, summary and page; the picture is the card's first
 * article's.
 */
public class SendNewsCardMessage extends BaseShareMessage {
    private static final long serialVersionUID = 1L;

    private final MessageBody.NewsCard mNewsCard;

    public SendNewsCardMessage(String title, String content, String url, MessageBody.NewsCard newsCard) {
        super(title, content, url, firstImage(newsCard), ShareUtils.ShareType.NEWS_CARD);
        mNewsCard = newsCard;
    }

    /**
     * Sends the card itself, shown in the chat as a news card.
     */
    @Override
    public boolean shareByMessage(Context context, String receiverUserId, String receiverType) {
        AppHelper appHelper = AppHelper.getInstance();
        String userId = appHelper.getUserId();
        Message message = new OutgoingMessageFactory(userId, receiverUserId, receiverType).createNewsCardMessage(mNewsCard);
        return appHelper.getMessageController().sendMessage(userId, message);
    }

    private static String firstImage(MessageBody.NewsCard newsCard) {
        if (newsCard == null || newsCard.cnt == null || newsCard.cnt.isEmpty()) {
            return null;
        }
        return newsCard.cnt.get(0).img;
    }
}
