/*
 * Web-based authorization screen opened through a link: onCreate reads h5_url and return_url from
 * the link's query, hands h5_url to the inherited web view setup through the intent only when it
 * lies under the app server root, and exposes this object to the page as JavaScriptInterface. The
 * page reports its outcome through notifyAuthResult, which overwrites resultcode and result. Once
 * setup succeeds, the close button, system back, header back with no web history, and a missing
 * login all go through processExit, which sends both values to return_url and finishes.
 */
package cn.obnotra.iov.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import butterknife.OnClick;

import cn.obnotra.iov.app.manager.DynamicDomainManager;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

import java.net.URLDecoder;

public class AuthActivity extends CommonWebViewActivity {
    public final static int AUTH_SUCCESS = 0;
    public final static int AUTH_CANCEL = 1;
    public final static int AUTH_FAIULRE = 2;

    /**
     * Starts as cancel, so leaving before the page reports anything returns AUTH_CANCEL with the
     * empty JSON object in result.
     */
    private int resultcode = AUTH_CANCEL;
    private String h5_url;
    private String return_url;
    private String result = "{}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // A link without data or without h5_url throws here; the catch only logs and finishes,
            // and the empty check below then stops setup.
            h5_url = URLDecoder.decode(getIntent().getData().getQueryParameter("h5_url"), "UTF-8");
            // The page gets the script bridge, so only the app server's own pages are loaded.
            if (!h5_url.startsWith(DynamicDomainManager.getAppServerUrl("/"))) {
                h5_url = null;
            }
            IntentExtra.setWebViewUrl(getIntent(), h5_url);
            CommonWebviewHeaderController headerController = new CommonWebviewHeaderController();
            headerController.isNeedCloseBtn = true;
            headerController.shouldDisplayTitle = true;
            IntentExtra.setHeaderController(getIntent(), headerController);
            return_url = URLDecoder.decode(getIntent().getData().getQueryParameter("return_url"), "UTF-8");
        } catch (Exception e) {
            Log.e("sdk", ":参数传递出错:" + e.getMessage());
            finish();
        }
        KartorStatsCommonAgent.onEvent(this, "19990001", "4");
        if (TextUtils.isEmpty(h5_url) || TextUtils.isEmpty(return_url)) {
            Log.e("sdk", ":参数传递出错, h5_url, return_url不能为空");
            finish();
            // super.onCreate is still called before returning, because the platform rejects an
            // Activity whose onCreate skips it.
            super.onCreate(savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        mWebView.addJavascriptInterface(this, "JavaScriptInterface");
        if (!AppHelper.getInstance().existLoggedInAccount()) {
            resultcode = AUTH_FAIULRE;
            // Because resultcode is already AUTH_FAIULRE, processExit skips the page's cancel hook
            // and reports failure.
            processExit();
        }

    }

    @Override
    protected void onBackBtnClick() {
        if (!mWebViewController.goBack()) {
            processExit();
        }
    }

    public String getReturnUrl() {
        return return_url;
    }

    @JavascriptInterface
    public void notifyAuthResult(int code, String authResult) {
        resultcode = code;
        result = authResult;
    }

    @OnClick(R.id.header_left_sub_title)
    void headCloceClick() {
        processExit();
    }

    private void processExit() {
        if (resultcode != AuthActivity.AUTH_FAIULRE) {
            if (mWebView != null) mWebView.loadUrl("javascript:kartorCancelAuth();");
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // return_url is joined as is, so it must already end with a query separator; a value
            // ending in ? yields ...?resultcode=1&result={} for an untouched cancel.
            intent.setData(Uri.parse(return_url + "resultcode=" + resultcode + "&result=" + result));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Log.e("sdk", ":回调的app已经不存在");
        } catch (Exception e1) {
            e1.printStackTrace();
            Log.e("sdk", ":回调出错: " + e1.getMessage());
        }
        // Finishes even when no app handles the return link.
        finish();
    }

    @Override
    public void onBackPressed() {
        processExit();
    }
}
