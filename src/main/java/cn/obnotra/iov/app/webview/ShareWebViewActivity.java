/*
 * Shows a web page with a share button in the header. onCreate reads the start URL and share type
 * from the Intent. loadPage then builds a WebViewController with an inline callback that updates
 * the header title and reports page stats, and loads the start page. Tapping share builds either a
 * news-card message from Intent extras or a link message from the controller's current page, then
 * opens the share platform dialog. Back goes through the controller before closing, and lifecycle
 * hooks send H5 page events.
 */
package cn.obnotra.iov.app.webview;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.messages.factory.MessageBody;
import cn.obnotra.iov.app.share.data.SendLinkMsg;
import cn.obnotra.iov.app.share.data.SendNewsCardMessage;
import cn.obnotra.iov.app.share.listener.WebViewShareListener;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

public class ShareWebViewActivity extends BaseActivity {

    @BindView(R.id.webview_layout)
    RelativeLayout mMainLayout;

    @BindView(R.id.load_web_wv)
    WebView mWebView;

    @BindView(R.id.loading)
    ProgressBar mProgressBar;

    @BindView(R.id.header_left_sub_title)
    TextView closeTxv;

    /**
     * The URL from the Intent; the news share sends this one, not the page the user has navigated
     * to.
     */
    private String startUrl;
    /**
     * Any value other than NEWS, null included, takes the link share path in share.
     */
    private ShareType mShareType;
    private WebViewController mWebViewController;

    public enum ShareType {
        LINK,
        NEWS
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_webview_act);
        bindHeaderView();
        // Views must be bound before loadPage, which hands them to the controller.
        ButterKnife.bind(this);

        setLeftTitle();
        setRightIcon(R.drawable.head_share_btn);
        startUrl = IntentExtra.getWebViewUrl(getIntent());
        mShareType = IntentExtra.getWebViewShareType(getIntent());
        // The left subtitle always reads close here and finishes the activity when tapped.
        closeTxv.setText(getString(R.string.close));
        loadPage();
    }

    /**
     * Must run after startUrl is read, because that URL is both the controller's start page and
     * the URL of the first stats event.
     */
    private void loadPage() {
        mWebViewController = new WebViewController(mActivity,
                mMainLayout,
                mWebView,
                mWebView, mProgressBar,
                startUrl,
                new WebViewController.WebViewCallback() {
                    @Override
                    public void onTitleUpdate(String title) {
                        setHeaderTitle(title);
                    }

                    @Override
                    public void onStatsPage(String url) {
                        KartorStatsCommonAgent.onH5PageEvnet(mActivity,
                                "19990010",
                                url,
                                "2");
                    }

                    @Override
                    public void onPageStarted(final String url) {

                    }
                });
        mWebViewController.loadStartPage();

        //统计
        KartorStatsCommonAgent.onH5PageEvnet(mActivity,
                "19990010",
                startUrl,
                "1");
    }

    @OnClick(R.id.header_right_icon)
    void share() {
        WebViewShareListener mListener;
        if (mShareType == ShareType.NEWS) {
            // News details come straight from the Intent extras, not from the loaded page.
            MessageBody.NewsCard newsCard = IntentExtra.getNewsCardObj(getIntent());
            String title = IntentExtra.getTitle(getIntent());
            String content = IntentExtra.getContent(getIntent());
            SendNewsCardMessage msg = new SendNewsCardMessage(title, content,
                    startUrl, newsCard);
            mListener = new WebViewShareListener(mActivity, msg);
            ShareUtils.showSharePlatformDialog(mActivity, 203, mListener, null, null);
        } else {
            // The link share uses the controller's current title and URL, so it follows in-page
            // navigation.
            String title = mWebViewController.getTitle();
            String url = mWebViewController.getCurrentUrl();
            // If either value is null, the tap opens no dialog and nothing is shared.
            if (title != null && url != null) {
                SendLinkMsg sendLinkMsg = new SendLinkMsg(title, url,
                        ShareUtils.ShareType.MSG_LINK);
                mListener = new WebViewShareListener(mActivity, sendLinkMsg);
                ShareUtils.showSharePlatformDialog(mActivity, 203, mListener, null, null);
            }
        }
    }

    @OnClick(R.id.header_left_sub_title)
    void headCloceClick() {
        finish();
    }

    @Override
    protected void onBackBtnClick() {
        // Finishes only when the controller's goBack reports false, the same rule as
        // CommonWebViewActivity.
        if (!mWebViewController.goBack()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onBackBtnClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        mWebViewController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // No resume event is sent on the first resume; unlike CommonWebViewActivity, there is no
        // timed event here.
        if (!isFirstTimeEnterResume) {
            KartorStatsCommonAgent.onH5PageEvnet(mActivity,
                    "19990009",
                    mWebViewController);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Sent before super.onDestroy, with the controller built in loadPage.
        KartorStatsCommonAgent.onH5PageEvnet(mActivity,
                "19990011",
                mWebViewController);
        super.onDestroy();
    }

    @Override
    public boolean isStatsPage() {
        return false;
    }
}
