/*
 * Routes each share-panel choice to the matching method of one TopicShareMessage, always calling
 * the base listener's method first. The in-app choice opens the platform picker with the message,
 * and the two WeiXin choices share shareByWeiXin, passing true for the friend circle and false
 * otherwise.
 */
package cn.obnotra.iov.app.share.listener;

import android.app.Activity;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.share.data.TopicShareMessage;
import cn.obnotra.iov.app.sys.ActivityNav;

public class TopicShareListener extends BaseShareListener {

    /**
     * Passed to every share method and, cast to BaseActivity, supplies the page info.
     */
    private Activity mActivity;
    private TopicShareMessage message;

    public TopicShareListener(Activity activity, TopicShareMessage message) {
        mActivity = activity;
        this.message = message;
    }

    @Override
    public void shareToKartor() {
        super.shareToKartor();
        // Passes false and the page info to the picker; the cast needs mActivity to be a
        // BaseActivity.
        ActivityNav.common().startSelectSharingPlatfrom(mActivity, message, false,
                ((BaseActivity) mActivity).getPageInfo());
    }

    @Override
    public void shareToSms() {
        super.shareToSms();
        message.shareBySMS(mActivity);
    }

    @Override
    public void shareToQzone() {
        super.shareToQzone();
        message.shareByQzone(mActivity);
    }

    @Override
    public void shareToFriendCircle() {
        super.shareToFriendCircle();
        message.shareByWeiXin(mActivity, true);
    }

    @Override
    public void shareToWeiBo() {
        super.shareToWeiBo();
        message.shareByWeibo(mActivity);
    }

    @Override
    public void shareToWeiXin() {
        super.shareToWeiXin();
        message.shareByWeiXin(mActivity, false);
    }

    @Override
    public void shareToQQ() {
        super.shareToQQ();
        message.shareByQQ(mActivity);
    }

    @Override
    public void shareToCopyLink() {
        super.shareToCopyLink();
        message.shareByCopy(mActivity);
    }

    @Override
    public void shareToFind() {
        super.shareToFind();
        // Starts the fetch-then-publish flow of shareByFind, which also needs a BaseActivity once
        // the reply succeeds.
        message.shareByFind(mActivity);
    }
}
