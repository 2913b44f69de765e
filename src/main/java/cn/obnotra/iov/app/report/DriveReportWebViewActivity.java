/*
 * Shows one or more drive reports as web pages in a ViewPager and lets the user either quote the
 * visible report into a comment or share it. The report type from the intent picks the mode: type
 * 1 adds a quote action and pages through months or years since 2013, type 2 shows a share icon
 * only to the report's owner, and type 3 hides both header actions. In quote mode, timeList runs
 * parallel to the page URLs, so the page listener can keep mQuoteTimestamp on the visible report's
 * start time. Both the quote and the share path capture the pager layout and request share data
 * for a timestamp and a report type, then either return the quote to the caller or open the share
 * panel. A timed statistics event runs from onResume to onPause.
 */
package cn.obnotra.iov.app.report;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.share.data.SendDriveReportMsg;
import cn.obnotra.iov.app.share.listener.DriveReportShareListener;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.CarReportShareTask;
import cn.obnotra.iov.app.webapi.task.QuoteCarReportTask;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.Calendar;

public class DriveReportWebViewActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.cover_layout)
    RelativeLayout mCoverLayout; //遮罩
    @BindView(R.id.viewPager_layout)
    RelativeLayout mPagerLayout; //放置图片展示的pageView

    @BindView(R.id.header_right_icon)
    ImageButton mHeaderRightBtn;
    /**
     * Single report URL from the intent; it is the only page when the screen is not in quote mode.
     */
    private String loadUrl;

    String title;
    String content;
    String mSMScontent;
    String picUrl;
    private int action;
    private String mCid;
    private String mUserId;

    /**
     * Start times in seconds, one per page and in page order, filled only by the month and year
     * list builders.
     */
    private ArrayList<Long> timeList = new ArrayList<>();
    /**
     * 2 means monthly pages; any other value means yearly pages. It also decides the report type
     * that quote requests use.
     */
    private int quoteViewType; //墙面评论的报告类型
    private ReportWebAdapter mAdapter;
    /**
     * Start time of the page currently shown; quote() sends it, and it stays 0 until a page is
     * selected.
     */
    private long mQuoteTimestamp;
    private  long mShareTime;
    /**
     * Report type used for share requests and for the statistics events.
     */
    private int mShareType;
    long startTime;
    /**
     * ButterKnife.bind runs after setContentView because the bound views must already be inflated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_web_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        Intent intent = getIntent();
        action = IntentExtra.getCarReportType(intent); //传来的报告类型
        quoteViewType = IntentExtra.getViewStatus(intent);
        mCid = IntentExtra.getCarId(intent);
        loadUrl = IntentExtra.getWebViewUrl(intent);
        mUserId = IntentExtra.getUserId(intent);
        mShareTime = IntentExtra.getShareTime(intent);
        mShareType = IntentExtra.getDriveReportType(intent);
        // In quote mode the operation tips cover is shown only while the stored flag is true, and
        // the flag is cleared right away, so the tips appear on the first visit only.
        if(action == 1){
            hiddenRightIcon();
            setRightTitle(getString(R.string.quote));
            if (SharedPreferencesUtils.getQuoteReportOperationTips(mActivity)) {//判断是否需要展示操作提示
                switchOperationTips();
                SharedPreferencesUtils.saveQuoteReportOperationTips(mActivity,false);
            }
        } else if(action == 2) {
            hiddenRightTitle();
            setRightIcon(R.drawable.head_share_btn);
            // Sharing is offered only when the report's user id equals the id from getUserId_2();
            // a null user id hides the button.
            if (mUserId != null && mUserId.equals(getUserId_2())) {
                ViewUtils.visible(mHeaderRightBtn);
            }else {
                ViewUtils.gone(mHeaderRightBtn);
            }
        }else if(action == 3) {
            hiddenRightTitle();
            hiddenRightIcon();
        }
        // Index pos reads timeList, so this relies on timeList having one entry per page in the
        // same order as the adapter's URLs.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {//滑动图片更新墙面评论的时间
                mQuoteTimestamp = timeList.get(pos);
            }
        });

        // Calendar.MONTH is zero-based, so January is 0; it is used below to land on the current
        // month's page.
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        mAdapter = new ReportWebAdapter(getFragmentManager(), this);
        if (action == 1) {
            if (quoteViewType == 2) {
                mAdapter.setList(getQuoteMonthList());
            } else {
                mAdapter.setList(getQuoteYearList());
            }
        } else {
            mAdapter.setList(getReportTimeList());
        }
        mViewPager.setAdapter(mAdapter);

        if (quoteViewType == 2) {
            // Monthly pages end with the twelve months of the current year, so count - 12 + month
            // is the current month. Example: pages for 2013 to 2015 give a count of 36, and in
            // March (month 2) the pager opens at page 36 - 12 + 2 = 26. The yearly branch passes
            // getCount(), which ViewPager clamps to the last page.
            mViewPager.setCurrentItem(mAdapter.getCount() - 12 + month, false);
        } else {
            mViewPager.setCurrentItem(mAdapter.getCount(), false);
        }
    }

    private ArrayList<String> getReportTimeList() {
        ArrayList<String> list = new ArrayList<>();
        list.add(loadUrl);
        return list;
    }

    /**
     * 带墙面评论的报告界面每月图片URL地址
     */
    private ArrayList<String> getQuoteMonthList() {
        // Builds one URL per month from January 2013 through December of the current year, so
        // months after the current one are included. Only the date fields are set, so each
        // timestamp keeps the time of day at which the list was built; the URL and timeList get
        // the same value in seconds.
        ArrayList<String> list = new ArrayList<>();
        Calendar endCalendar = Calendar.getInstance();
        int endYear = endCalendar.get(Calendar.YEAR);
        for (int year = 2013; year <= endYear; year++) {
            for (int month = 0; month < 12; month++) {
                endCalendar.set(year, month, 1);
                list.add(WebViewUrl.getCarReportMonth(mCid, endCalendar.getTimeInMillis() / 1000));
                timeList.add(endCalendar.getTimeInMillis() / 1000);
            }
        }
        return list;
    }

    /**
     * Same as the month list but with one page per year, each starting on January 1, so the
     * current year's page is last.
     */
    private ArrayList<String> getQuoteYearList() {
        ArrayList<String> list = new ArrayList<>();
        Calendar endCalendar = Calendar.getInstance();
        int endYear = endCalendar.get(Calendar.YEAR);
        for (int year = 2013; year <= endYear; year++) {
            endCalendar.set(year, 0, 1);
            list.add(WebViewUrl.getCarReportYear(mCid, endCalendar.getTimeInMillis() / 1000));
            timeList.add(endCalendar.getTimeInMillis() / 1000);
        }
        return list;
    }

    /**
     * 动态更新标题
     */
    public void setReportTitle(String reportTitle) {
        // Sets the header title to the given text.
        setHeaderTitle(reportTitle);
    }

    /**
     * Shows the tips cover only while the stored flag is still true; onCreate calls this before
     * clearing the flag.
     */
    private void switchOperationTips() {//控制墙面评论功能提示的展示
        if (SharedPreferencesUtils.getQuoteReportOperationTips(mActivity)) {
            ViewUtils.visible(mCoverLayout);
        } else {
            ViewUtils.gone(mCoverLayout);
        }
    }

    @OnClick(R.id.header_right_text)
    void quote() {//点击报告界面的墙面评论
        // Captures the pager area as a square bitmap, its width used for both sides, and saves it
        // as the temporary quote image before the request starts, so the result handler can attach
        // that file.
        Bitmap bitmap = ViewUtils.getBitmapFromView(mPagerLayout, mPagerLayout.getWidth(), mPagerLayout.getWidth());
        ImageUtils.saveQuoteImageTempFilePath(mActivity,bitmap);
        // Monthly pages request report type 2, yearly pages type 3, in both cases for the start
        // time of the page on screen.
        if (quoteViewType == 2) { //根据报告展示方式请求对应的墙面评论报告
            getQuote(mQuoteTimestamp, 2);
        } else {
            getQuote(mQuoteTimestamp, 3);
        }
    }

    /**
     * 墙面评论--动态
     */
    private void getQuote(long timestamp, int quoteViewType1) {
        // A blocking dialog stays up until the request succeeds, fails or errors, and each of the
        // three callbacks dismisses it.
        final BlockDialog blockDialog = new BlockDialog(mActivity);
        QuoteCarReportTask.Data data = new QuoteCarReportTask.Data();
        data.cid = mCid;
        data.type = quoteViewType1 + "";
        data.start = timestamp;
        blockDialog.show();
        CarWebService.getInstance().getCarReportShare(true, mCid, timestamp, quoteViewType1,
                new MyAppServerTaskCallback<CarReportShareTask.QueryParams,
                        CarReportShareTask.BodyJO,
                        CarReportShareTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        // Returns false once the activity has been destroyed.
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onSuccess(CarReportShareTask.QueryParams queryParams, CarReportShareTask.BodyJO bodyJO, CarReportShareTask.ResJO resJO) {
                        blockDialog.dismiss();
                        // On a result, the quote (report URL, type "report" and the saved image
                        // path) goes back to the calling screen as the "data" extra with
                        // RESULT_OK, and this screen closes; without a result only a toast is
                        // shown.
                        if (resJO.result != null) {
                            // 返回引用数据并关闭当前界面
                            CommentQuoteData commentQuoteData = new CommentQuoteData();
                            commentQuoteData.des = "";
                            commentQuoteData.data.url = resJO.result.url;
                            commentQuoteData.data.type = "report";
                            commentQuoteData.img = ImageUtils.getQuoteImageTempFilePath(mActivity);
                            Intent intent = new Intent();
                            intent.putExtra("data",commentQuoteData);
                            mActivity.setResult(Activity.RESULT_OK,intent);
                            mActivity.finish();
                        } else {
                            ToastUtils.show(mActivity, mActivity.getString(R.string.common_text_no_data_quote));
                        }

                    }

                    @Override
                    public void onFailure(CarReportShareTask.QueryParams queryParams, CarReportShareTask.BodyJO bodyJO, CarReportShareTask.ResJO resJO) {
                        ToastUtils.showFailure(mActivity, resJO);
                        blockDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(mActivity);
                        blockDialog.dismiss();
                    }
                });
    }

    @OnClick(R.id.header_right_icon)
    void share() {//点击分享
        // The request is sent for every share type, but only types 2 and 3 log a click statistic.
        getReportShare(mShareTime,mShareType);
        if(mShareType == 2){
            KartorStatsCommonAgent.onEvent(mActivity, "1250010002");
        } else if(mShareType == 3){
            KartorStatsCommonAgent.onEvent(mActivity, "1250012002");
        }
    }

    @OnClick(R.id.cover_know_btn)
    void dismissTip() {//消除提示
        ViewUtils.gone(mCoverLayout);
    }

    /**
     * 获取报告分享数据并展示分享面板
     */
    public void getReportShare(long timestamp,int quoteViewType1) {
        // Same request as the quote path, but for the intent's share time and type; on success it
        // packs the returned URL, picture, title, texts and id with the pager layout into a
        // message and opens the share platform dialog.
        final BlockDialog blockDialog = new BlockDialog(mActivity);
        blockDialog.show();
        CarWebService.getInstance().getCarReportShare(true,mCid, timestamp, quoteViewType1,
                new MyAppServerTaskCallback<CarReportShareTask.QueryParams,CarReportShareTask.BodyJO,CarReportShareTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onSuccess(CarReportShareTask.QueryParams queryParams, CarReportShareTask.BodyJO bodyJO, CarReportShareTask.ResJO resJO) {
                        blockDialog.cancel();
                        // Checks both the response and its result, since either may be missing;
                        // when one is, a no-data toast appears and no share panel opens.
                        if (resJO != null && resJO.result != null) {
                            String url = resJO.result.url;
                            String pic = resJO.result.pic;
                            String title = resJO.result.title;
                            String content = resJO.result.content;
                            String smscontent = resJO.result.smscontent;
                            String id = resJO.result.id;
                            SendDriveReportMsg driveReportMsg = new SendDriveReportMsg(quoteViewType1,mCid,url,smscontent,title,pic,content,timestamp,id, mPagerLayout);
                            DriveReportShareListener listener = new DriveReportShareListener(mActivity,driveReportMsg);
                            ShareUtils.showSharePlatformDialog(mActivity, 200, listener,getString(R.string.car_report_share_title), null);
                        } else {
                            ToastUtils.show(mActivity, mActivity.getString(R.string.common_text_no_data_share));
                        }
                    }

                    @Override
                    public void onFailure(CarReportShareTask.QueryParams queryParams, CarReportShareTask.BodyJO bodyJO, CarReportShareTask.ResJO resJO) {
                        ToastUtils.showFailure(mActivity, resJO);
                        blockDialog.cancel();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(mActivity);
                        blockDialog.cancel();
                    }
                });
    }

    @Override
    public void onResume(){
        super.onResume();
        // Starts a timed statistics event while the screen is visible; onPause ends it.
        KartorStatsCommonAgent.onStartTimeEvent("121101");
    }

    @Override
    public void onPause(){
        super.onPause();
        // Ends the timed event and attaches the share type as its parameter.
        KartorStatsCommonAgent.onEndTimeEvent(mActivity,false,"121101",new String[]{String.valueOf(mShareType)});
    }

}
