/*
 * Holds one report page: the url kept in its arguments, a web view controller that loads it, and
 * the last title the controller reported. Each onCreateView builds a new controller and starts
 * loading. Titles go from the controller's onTitleUpdate into mTitle and on to the listener the
 * adapter sets. Each page the controller reports is passed to the stats agent.
 */
package cn.obnotra.iov.app.report;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.obnotra.iov.app.webview.WebViewController;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

/**
 * One report page of DriveReportWebViewActivity; tells ReportWebAdapter the page's title.
 */
public class ReportWebFragment extends Fragment implements WebViewController.WebViewCallback {
    /**
     * The url lives in the arguments because they survive recreating the fragment, where its
     * fields do not.
     */
    private static final String ARG_URL = "url";

    private String mTitle;
    private OnTitleListener mOnTitleListener;

    public static ReportWebFragment newInstance(String url) {
        ReportWebFragment fragment = new ReportWebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.report_web_fragment, container, false);
        WebView webView = (WebView) view.findViewById(R.id.report_web_view);
        // A new controller is made each time the view is built, so a page that was detached and
        // attached again loads its url from the start.
        WebViewController controller = new WebViewController(getActivity(),
                (RelativeLayout) view.findViewById(R.id.report_web_layout),
                webView, webView,
                (ProgressBar) view.findViewById(R.id.report_web_loading),
                getUrl(), this);
        controller.loadStartPage();
        return view;
    }

    public String getUrl() {
        // Needs a fragment made through newInstance; without arguments getArguments returns null
        // and this throws.
        return getArguments().getString(ARG_URL);
    }

    /**
     * The page's title, or null before it is known.
     */
    public String getTitle() {
        return mTitle;
    }

    void setOnTitleListener(OnTitleListener listener) {
        mOnTitleListener = listener;
    }

    @Override
    public void onTitleUpdate(String title) {
        // The title is kept even without a listener, so the adapter can read it through getTitle
        // when the page becomes the one shown.
        mTitle = title;
        if (mOnTitleListener != null) {
            mOnTitleListener.onTitleUpdate(this, title);
        }
    }

    @Override
    public void onStatsPage(String url) {
        // The page url goes to the stats agent with this screen as context; the two codes are
        // passed as they stand.
        KartorStatsCommonAgent.onH5PageEvnet(getActivity(), "19990010", url, "2");
    }

    @Override
    public void onPageStarted(String url) {
    }

    /**
     * The adapter gets the fragment along with the title, so it can tell whether the title belongs
     * to the page shown.
     */
    interface OnTitleListener {
        void onTitleUpdate(ReportWebFragment fragment, String title);
    }
}
