/*
 * Turns each tap in the share dialog into a call on one BaseShareMessage, so what reaches each
 * outside app is decided by the message class passed in. Every share runs from the activity passed
 * in.
 */
package cn.obnotra.iov.app.share.listener;

import android.app.Activity;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.share.data.BaseShareMessage;
import cn.obnotra.iov.app.sys.ActivityNav;

/**
 * Hands each target to the message's own share; a friend is picked on the sharing platform
 * screen. Discovery is not a target.
 */
public class WebViewShareListener extends BaseShareListener {

    /**
     * Protected so that subclasses such as DriveReportShareListener can run their own shares from
     * the same activity.
     */
    protected final Activity mActivity;
    private final BaseShareMessage mMessage;

    public WebViewShareListener(Activity activity, BaseShareMessage message) {
        mActivity = activity;
        mMessage = message;
    }

    @Override
    public void shareToKartor() {
        // The activity must be a BaseActivity, because its page info is passed on. Any other
        // activity makes this cast throw.
        ActivityNav.common().startSelectSharingPlatfrom(mActivity, mMessage, false,
                ((BaseActivity) mActivity).getPageInfo());
    }

    @Override
    public void shareToWeiXin() {
        mMessage.shareByWeiXin(mActivity, false);
    }

    @Override
    public void shareToFriendCircle() {
        // The WeChat chat and friends circle targets differ only in this flag.
        mMessage.shareByWeiXin(mActivity, true);
    }

    @Override
    public void shareToQQ() {
        mMessage.shareByQQ(mActivity);
    }

    @Override
    public void shareToQzone() {
        mMessage.shareByQzone(mActivity);
    }

    @Override
    public void shareToWeiBo() {
        mMessage.shareByWeibo(mActivity);
    }

    @Override
    public void shareToSms() {
        mMessage.shareBySMS(mActivity);
    }

    @Override
    public void shareToCopyLink() {
        mMessage.shareByCopy(mActivity);
    }
}
