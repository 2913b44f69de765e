package cn.obnotra.iov.app.share.data;

import cn.obnotra.iov.app.share.util.ShareUtils;

/**
 * The app's recommendation: its name, a line about it and where to download it.
 */
public class AppShareMsg extends BaseShareMessage {
    private static final long serialVersionUID = 1L;

    public AppShareMsg(String title, String content, String downloadUrl) {
        super(title, content, downloadUrl, null, ShareUtils.ShareType.APP_SHARE);
    }
}
