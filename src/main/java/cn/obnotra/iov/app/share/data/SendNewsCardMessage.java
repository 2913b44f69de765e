package cn.obnotra.iov.app.share.data;

import cn.obnotra.iov.app.messages.factory.MessageBody;
import cn.obnotra.iov.app.share.util.ShareUtils;

/**
 * A news article from a news card: its title, summary and page; the picture is the card's first
 * article's.
 */
public class SendNewsCardMessage extends BaseShareMessage {
    private static final long serialVersionUID = 1L;

    public SendNewsCardMessage(String title, String content, String url, MessageBody.NewsCard newsCard) {
        super(title, content, url, firstImage(newsCard), ShareUtils.ShareType.NEWS_CARD);
    }

    private static String firstImage(MessageBody.NewsCard newsCard) {
        if (newsCard == null || newsCard.cnt == null || newsCard.cnt.isEmpty()) {
            return null;
        }
        return newsCard.cnt.get(0).img;
    }
}
