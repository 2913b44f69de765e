/*
 * Lets the user recommend the app through a row of share buttons. onCreate builds one share
 * message from the app name, a description and a download URL and hands it to an AppShareListener.
 * Each button then asks that listener to share to one target, and the more button opens a platform
 * picker that uses the same listener.
 */
package cn.obnotra.iov.app.setting;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.share.data.AppShareMsg;
import cn.obnotra.iov.app.share.listener.AppShareListener;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.mitenix.kartor3.R;

public class RecommendActivity extends BaseActivity {
    private AppShareMsg mAppShareMsg;
    private AppShareListener mAppShareListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_recommend);
        bindHeaderView();
        ButterKnife.bind(this);

        initViews();

        // The title is the app name followed by " APP"; the listener is created here, so every
        // click handler relies on onCreate having run.
        mAppShareMsg = new AppShareMsg(getString(R.string.app_name) + " APP", getString(R.string.app_share_desc),
                getString(R.string.app_download_url));
        mAppShareListener = new AppShareListener(mActivity, mAppShareMsg);
    }

    void initViews() {
        setLeftTitle();
        setHeaderTitle(R.string.mainmenu_about_recommend);

        setPageInfoStatic();
    }

    @OnClick(R.id.share_weixin_btn)
    public void shareByWeixin() {
        mAppShareListener.shareToWeiXin();
    }

    @OnClick(R.id.share_wxfriends_btn)
    public void shareByFriends() {
        mAppShareListener.shareToFriendCircle();
    }

    @OnClick(R.id.share_qq_btn)
    public void shareByQQ() {
        mAppShareListener.shareToQQ();
    }

    @OnClick(R.id.share_more_btn)
    public void moreByShare() {
        // Passes the same listener, so a platform chosen in the picker shares the same message.
        ShareUtils.showSharePlatformDialog(mActivity, 205, mAppShareListener,
                null, null);
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{
                "1910016"
        };
    }
}
