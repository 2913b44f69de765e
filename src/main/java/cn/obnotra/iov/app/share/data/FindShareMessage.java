package cn.obnotra.iov.app.share.data;

import android.content.Context;
import android.net.Uri;

import cn.obnotra.iov.app.KartorApplication;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.mitenix.kartor3.R;

/**
 * A discovery object's share: its share link (the server's share page, which names the object
 * by objid) and, on the outside platforms, a title. It can also be posted to discovery.
 */
public abstract class FindShareMessage extends BaseShareMessage {
    private static final long serialVersionUID = 1L;

    /**
     * The shared object's id, from its share link.
     */
    protected String mObjId;

    /**
     * @param titleResId the title on the outside platforms, 0 for the app's name
     */
    protected FindShareMessage(String shareUrl, int titleResId) {
        super(KartorApplication.getInstance().getString(titleResId != 0 ? titleResId : R.string.app_name),
                null, shareUrl, null, ShareUtils.ShareType.FIND);
        mObjId = Uri.parse(shareUrl).getQueryParameter("objid");
    }

    /**
     * Opens the topic editor with the object quoted.
     */
    public abstract void shareByFind(Context context);
}
