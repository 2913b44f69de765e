/*
 * Shares a link with its title and no text or picture; inside the app's chat it goes as a plain
 * text message holding the title and the link.
 */
package cn.obnotra.iov.app.share.data;

import android.content.Context;

import cn.obnotra.iov.app.share.util.ShareUtils;

/**
 * A web page's link and title.
 */
public class SendLinkMsg extends BaseShareMessage {
    private static final long serialVersionUID = 1L;

    public SendLinkMsg(String title, String url, ShareUtils.ShareType shareType) {
        super(title, null, url, null, shareType);
    }

    @Override
    public boolean shareByMessage(Context context, String receiverUserId, String receiverType) {
        return shareTextByMessage(receiverUserId, receiverType);
    }
}
