package cn.obnotra.iov.app.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.ViewUtils;

/**
 * Drives the web view of a web page screen: loads the start page (with the car id, when one is
 * set), shows the loading progress, reports the page titles and the pages opened after the start
 * page, walks back through the history, lets the page pick files and play video full screen.
 */
public class WebViewController {
    private static final String TAG = "WebViewController";

    /**
     * Request code of the file picker opened for a page's file input, see onActivityResult.
     */
    static final int REQUEST_CODE_FILE_CHOOSER = 0x3e01;

    /**
     * What the screen hears from the page.
     */
    public interface WebViewCallback {
        /**
         * The page's title is known (or has changed).
         */
        void onTitleUpdate(String title);

        /**
         * A page after the start page has started loading (the screen records it).
         */
        void onStatsPage(String url);

        void onPageStarted(String url);
    }

    private final Activity mActivity;
    private final ViewGroup mMainLayout;
    private final WebView mWebView;
    private final View mContentView;
    private final ProgressBar mProgressBar;
    private final String mStartUrl;
    private final WebViewCallback mCallback;

    private String mCarId;
    private boolean mStartPageStarted;
    private ValueCallback<Uri[]> mFilePathCallback;
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    /**
     * @param mainLayout  the layout holding the page, where a full screen video is shown
     * @param webView     the web view that shows the pages
     * @param contentView the view hidden while a full screen video plays (the web view or the one
     *                    wrapping it)
     * @param progressBar shows the loading progress, hidden once a page is loaded
     * @param startUrl    the page loaded by loadStartPage
     */
    public WebViewController(Activity activity, ViewGroup mainLayout, WebView webView,
            View contentView, ProgressBar progressBar, String startUrl, WebViewCallback callback) {
        mActivity = activity;
        mMainLayout = mainLayout;
        mWebView = webView;
        mContentView = contentView;
        mProgressBar = progressBar;
        mStartUrl = startUrl;
        mCallback = callback;

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new ControllerWebViewClient());
        mWebView.setWebChromeClient(new ControllerChromeClient());
    }

    /**
     * The car the pages are about; loadStartPage passes it to the start page as "cid".
     */
    public void setCarId(String carId) {
        mCarId = carId;
    }

    public void loadStartPage() {
        String url = mStartUrl;
        if (!TextUtils.isEmpty(mCarId)) {
            url = Uri.parse(url).buildUpon().appendQueryParameter("cid", mCarId).build().toString();
        }
        mWebView.loadUrl(url);
    }

    /**
     * Leaves the full screen video, or goes back one page. False when there is nothing to go back
     * to (the screen closes then).
     */
    public boolean goBack() {
        if (mCustomView != null) {
            hideCustomView();
            return true;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Hands the files picked for the page's file input back to the page; call from the screen's
     * onActivityResult.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE_CHOOSER || mFilePathCallback == null) {
            return;
        }
        mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        mFilePathCallback = null;
    }

    /**
     * The title of the page shown, or null before one is loaded.
     */
    public String getTitle() {
        return mWebView.getTitle();
    }

    /**
     * The url of the page shown, or null before one is loaded.
     */
    public String getCurrentUrl() {
        return mWebView.getUrl();
    }

    private void hideCustomView() {
        mMainLayout.removeView(mCustomView);
        mCustomView = null;
        ViewUtils.visible(mContentView);
        mCustomViewCallback.onCustomViewHidden();
        mCustomViewCallback = null;
    }

    private class ControllerWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            ViewUtils.visible(mProgressBar);
            // The screen records the start page itself; later pages are reported here.
            if (mStartPageStarted) {
                mCallback.onStatsPage(url);
            }
            mStartPageStarted = true;
            mCallback.onPageStarted(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            ViewUtils.gone(mProgressBar);
        }
    }

    private class ControllerChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            mCallback.onTitleUpdate(title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePathCallback;
            try {
                mActivity.startActivityForResult(fileChooserParams.createIntent(),
                        REQUEST_CODE_FILE_CHOOSER);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "no file picker", e);
                mFilePathCallback = null;
                return false;
            }
            return true;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            mCustomViewCallback = callback;
            ViewUtils.gone(mContentView);
            mMainLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        public void onHideCustomView() {
            if (mCustomView != null) {
                hideCustomView();
            }
        }
    }
}
