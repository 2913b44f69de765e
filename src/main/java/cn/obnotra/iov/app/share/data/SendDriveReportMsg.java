package cn.obnotra.iov.app.share.data;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.ViewUtils;

/**
 * A drive report's share page (from the server's report share call), with the view showing the
 * report, whose picture goes with the report when it is quoted in a new topic.
 */
public class SendDriveReportMsg extends BaseShareMessage {
    private static final long serialVersionUID = 1L;

    private final transient View mReportView;

    /**
     * @param reportType 1 a day's report, 2 a month's, 3 a year's
     */
    public SendDriveReportMsg(int reportType, String cid, String url, String smsContent, String title,
                              String pic, String content, long timestamp, String id, View reportView) {
        super(title, content, url, pic, reportType == 1 ? ShareUtils.ShareType.DRIVE_REPORT_DAY
                : reportType == 2 ? ShareUtils.ShareType.DRIVE_REPORT_MONTH : ShareUtils.ShareType.DRIVE_REPORT_YEAR);
        mSmsContent = smsContent;
        mReportView = reportView;
    }

    @Override
    public boolean shareByMessage(Context context, String receiverUserId, String receiverType) {
        return shareTextByMessage(receiverUserId, receiverType);
    }

    /**
     * Opens the topic editor quoting the report, with the picture of the report shown now.
     */
    public void shareByFind(Activity activity) {
        ImageUtils.saveQuoteImageTempFilePath(activity,
                ViewUtils.getBitmapFromView(mReportView, mReportView.getHeight(), mReportView.getWidth()));
        CommentQuoteData quoteData = new CommentQuoteData();
        quoteData.des = "";
        quoteData.data.url = mShareUrl;
        quoteData.data.type = "report";
        quoteData.img = ImageUtils.getQuoteImageTempFilePath(activity);
        ActivityNavDiscovery.getInstance().startPublishTopic(activity, null, 5, quoteData,
                ((BaseActivity) activity).getPageInfo());
    }
}
