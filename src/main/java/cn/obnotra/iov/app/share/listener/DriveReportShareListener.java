package cn.obnotra.iov.app.share.listener;

import android.app.Activity;

import cn.obnotra.iov.app.share.data.SendDriveReportMsg;

/**
 * Shares a drive report like a web page, and to discovery as a topic quoting it.
 */
public class DriveReportShareListener extends WebViewShareListener {

    private final SendDriveReportMsg mReportMsg;

    public DriveReportShareListener(Activity activity, SendDriveReportMsg message) {
        super(activity, message);
        mReportMsg = message;
    }

    @Override
    public void shareToFind() {
        mReportMsg.shareByFind(mActivity);
    }
}
