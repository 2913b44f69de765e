/*
 * Hosts a WebView page opened from an Intent. handleIntent reads the URL, car id, header settings
 * and a quote flag, and sets up the header. It then builds a WebViewController, which loads the
 * start page and reports title changes and page stats back through the WebViewCallback methods.
 * Back navigation goes through the controller before the activity closes. When the quote title is
 * shown, tapping it renders the page into a temp image and returns it to the caller as a result.
 * Lifecycle callbacks send H5 page events and, for one page title, a timed event.
 */
package cn.obnotra.iov.app.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

import java.io.Serializable;

public class CommonWebViewActivity extends BaseActivity
        implements WebViewController.WebViewCallback {

    @BindView(R.id.header_left_sub_title)
    TextView mHeaderLeftSubTitle;

    @BindView(R.id.webview_layout)
    RelativeLayout mMainLayout;

    @BindView(R.id.load_web_wv)
    protected WebView mWebView;

    @BindView(R.id.loading)
    ProgressBar mProgressBar;

    @BindView(R.id.header_center_title)
    TextView mHeaderCenterTitle;

    /**
     * Defaults to true and handleIntent overwrites it from the Intent. Only a false value puts the
     * quote title on the right of the header.
     */
    private boolean isHeaderRightNotQuote = true;
    /**
     * Result of the last quote image save; it decides whether the returned quote data carries an
     * image path.
     */
    private boolean isSave;

    /**
     * Created in handleIntent, so the back, result and lifecycle handlers below assume onCreate
     * has already run.
     */
    protected WebViewController mWebViewController;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_webview_act);
        bindHeaderView();
        // Binding must follow setContentView so the views exist, and must come before
        // handleIntent, which uses the bound header and web views.
        ButterKnife.bind(this);
        handleIntent(getIntent());
    }

    private void handleIntent(final Intent intent) {
        isHeaderRightNotQuote = IntentExtra.getIsShowBtn(intent);
        String webViewUrl = IntentExtra.getWebViewUrl(intent);
        String carId = IntentExtra.getCarId(intent);
        CommonWebviewHeaderController commonWebviewHeaderController = IntentExtra.getHeaderController(
                intent);
        if (commonWebviewHeaderController == null) {
            // no header settings passed: fall back to the defaults
            commonWebviewHeaderController = new CommonWebviewHeaderController();
        }

        setLeftTitle();
        if (commonWebviewHeaderController.shouldDisplayTitle) {
            ViewUtils.visible(mHeaderCenterTitle);
        } else {
            ViewUtils.invisible(mHeaderCenterTitle);
        }

        // With the close option on, the left subtitle reads close and finishes the activity when
        // tapped; otherwise it is removed from the layout.
        if (commonWebviewHeaderController.isNeedCloseBtn) {
            mHeaderLeftSubTitle.setText(getString(R.string.close));
        } else {
            ViewUtils.gone(mHeaderLeftSubTitle);
        }

        if (!isHeaderRightNotQuote) {
            setRightTitle(getString(R.string.quote));
        }

        mWebViewController = new WebViewController(mActivity,
                mMainLayout,
                mWebView,
                mWebView, mProgressBar,
                webViewUrl,
                this);
        // This subclass hook runs after the controller exists but before the car id is set and the
        // start page loads, so overrides can configure it before the first request.
        initWebViewController(mWebViewController);

        mWebViewController.setCarId(carId);
        mWebViewController.loadStartPage();

        //统计
        KartorStatsCommonAgent.onH5PageEvnet(this,
                "19990010",
                webViewUrl,
                "1");
    }

    protected void initWebViewController(WebViewController webViewController) {
    }

    @Override
    protected void onBackBtnClick() {
        // When the controller's goBack reports false, the activity finishes instead of staying on
        // the page.
        if (!mWebViewController.goBack()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware back takes the same path as the header back button.
        onBackBtnClick();
    }

    @OnClick(R.id.header_left_sub_title)
    void headCloceClick() {
        finish();
    }

    @OnClick(R.id.header_right_title)
    void quote() {

        // Renders the whole web layout into a square bitmap whose side is the layout width.
        Bitmap bitmap = ViewUtils.getBitmapFromView(mMainLayout, mMainLayout.getWidth(),
                mMainLayout.getWidth());
        isSave = ImageUtils.saveQuoteImageTempFilePath(mActivity, bitmap);
        CommentQuoteData quoteData = new CommentQuoteData();
        // A failed save still returns RESULT_OK, but quoteData.img is left unset.
        if (isSave) {
            quoteData.img = ImageUtils.getQuoteImageTempFilePath(mActivity);
        }

        Intent data = new Intent();
        // The caller reads the quote back under the quoteData key.
        data.putExtra("quoteData", quoteData);
        setResult(Activity.RESULT_OK, data);
        mActivity.finish();
    }

    @Override
    public void onTitleUpdate(String title) {
        setHeaderTitle(title);
    }

    @Override
    public void onStatsPage(final String url) {
        KartorStatsCommonAgent.onH5PageEvnet(this,
                "19990010",
                url,
                "2");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        mWebViewController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {

        // Skips the resume event on the first resume; the flag is read before super.onResume runs.
        if (!isFirstTimeEnterResume) {
            KartorStatsCommonAgent.onH5PageEvnet(this,
                    "19990009",
                    mWebViewController);
        }
        super.onResume();
        final String eventStr = getEventId();
        if (!TextUtils.isEmpty(eventStr)) {
            KartorStatsCommonAgent.onStartTimeEvent(eventStr);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        final String eventStr = getEventId();
        if (!TextUtils.isEmpty(eventStr)) {
            KartorStatsCommonAgent.onEndTimeEvent(mActivity, eventStr);
        }
    }

    @Override
    protected void onDestroy() {
        KartorStatsCommonAgent.onH5PageEvnet(this,
                "19990011",
                mWebViewController);
        super.onDestroy();
    }

    @Override
    public boolean isStatsPage() {
        return false;
    }

    @Override
    public void onPageStarted(String url) {
    }

    /**
     * Returns an event id only when the page title equals the more_topic string and null
     * otherwise. onResume and onStop therefore start and stop timing as a pair for that page only.
     * Any other title, empty included, gives null, and both calls are skipped.
     */
    private String getEventId() {
        String eventStr = null;
        final String title = getPageInfo().getTitle();
        if (!TextUtils.isEmpty(title) && getString(R.string.more_topic).equals(title)) {
            eventStr = "220202";
        }
        return eventStr;
    }

    /**
     * Header options carried in the Intent, Serializable so an instance can travel as an extra.
     * Both options default to true, so when no controller is passed the title and close button are
     * shown.
     */
    public static class CommonWebviewHeaderController implements Serializable {
        public boolean isNeedCloseBtn = true;
        public boolean shouldDisplayTitle = true;
    }
}
