/*
 * Lists a car's tracks in a TrackListFragment, reusing the fragment already in the container
 * instead of adding a second one. The "more" menu picks type 0, 1 or 2 (all, merged, collected),
 * which is kept in mType and passed to the fragment. The search panel gathers a keyword and start
 * and end days and hands the fragment a time range. Taps come back through onTrackClick, which
 * opens the track detail or, when opened for a quote, asks the server for the quote and returns it
 * as the activity result.
 */
package cn.obnotra.iov.app.car.track;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetTrackListTask;
import cn.obnotra.iov.app.webapi.entity.QuoteResJo;
import cn.obnotra.iov.app.webapi.task.QuoteHistoryTrackTask;
import cn.obnotra.iov.app.webapi.task.QuoteMergeTrackTask;
import cn.mitenix.kartor3.R;

/**
 * The car's tracks: all, merged or collected ones (the "more" menu), a day at a time or searched
 * by place and dates. Opened for a quote, a tapped track is quoted on the server (a merged one as
 * a merged track, any other as a history track) and returned as the quote.
 */
public class TrackListActivity extends BaseActivity implements TrackListFragment.OnTrackClickListener {

    /**
     * Why the list is opened: QUOTATION returns the track tapped as a topic's quote.
     */
    public enum StartType {
        NORMAL, QUOTATION
    }

    @BindView(R.id.car_track_all)
    TextView mAllText;
    @BindView(R.id.car_track_merge)
    TextView mMergeText;
    @BindView(R.id.car_track_collect)
    TextView mCollectText;
    @BindView(R.id.search_layout)
    LinearLayout mSearchLayout;
    @BindView(R.id.track_search_key)
    TextView mKeyWord;
    @BindView(R.id.track_search_start_time)
    TextView mStartTimeTv;
    @BindView(R.id.track_search_end_time)
    TextView mEndTimeTv;
    @BindView(R.id.submit)
    Button mButton;
    @BindView(R.id.track_operate_layout)
    LinearLayout mTrackOperateLayout;

    private TrackListFragment mFragment;
    private String mCid;
    private StartType mStartType;
    /**
     * 0 all, 1 merged, 2 collected; only 1 makes a quote use the merged-track request.
     */
    private int mType;
    /**
     * Midnight of the picked start day in millis; 0 means not picked yet, which submit checks.
     */
    private long mSearchStart;
    private long mSearchEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_list_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(R.string.track_list_title);
        setRightIcon(R.drawable.friend_home_more_btn);
        // The header's second icon is reused as the search button and made visible here.
        ImageView searchIcon = (ImageView) findViewById(R.id.header_right_sub_icon);
        searchIcon.setImageResource(R.drawable.track_search_btn);
        ViewUtils.visible(searchIcon);
        mCid = IntentExtra.getCarId(getIntent());
        mStartType = IntentExtra.getTrackListStartType(getIntent());
        // After recreation the fragment manager restores the fragment, so it is looked up first to
        // avoid adding a duplicate.
        mFragment = (TrackListFragment) getFragmentManager().findFragmentById(R.id.track_list_container);
        if (mFragment == null) {
            mFragment = TrackListFragment.newInstance(mCid, IntentExtra.getTraceStartTime(getIntent()));
            getFragmentManager().beginTransaction().add(R.id.track_list_container, mFragment).commit();
        }
        // All is highlighted at start, matching mType's default of 0.
        mAllText.setSelected(true);
    }

    /**
     * Truncates a time to local midnight, for example 14:35:12.250 on a day gives 00:00:00.000 of
     * that day.
     */
    static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @OnClick(R.id.header_right_icon)
    void more() {
        ViewUtils.gone(mSearchLayout);
        // Toggles the menu and hides the search panel, so at most one of the two panels shows.
        ViewUtils.setVisible(mTrackOperateLayout, !ViewUtils.isVisible(mTrackOperateLayout));
    }

    @OnClick(R.id.header_right_sub_icon)
    void search() {
        ViewUtils.gone(mTrackOperateLayout);
        ViewUtils.visible(mSearchLayout);
    }

    @OnClick(R.id.search_other)
    void display() {
        ViewUtils.gone(mSearchLayout);
        ViewUtils.hideSoftInput(this);
    }

    @OnClick(R.id.car_track_all)
    void selectAll() {
        select(0, mAllText);
    }

    @OnClick(R.id.car_track_merge)
    void selectMerge() {
        select(1, mMergeText);
    }

    @OnClick(R.id.car_track_collect)
    void selectCollect() {
        select(2, mCollectText);
    }

    private void select(int type, TextView selected) {
        // Exactly one of the three tabs ends up highlighted.
        mAllText.setSelected(selected == mAllText);
        mMergeText.setSelected(selected == mMergeText);
        mCollectText.setSelected(selected == mCollectText);
        ViewUtils.gone(mTrackOperateLayout);
        mType = type;
        mFragment.setType(type);
    }

    @OnClick(R.id.track_search_key)
    void editKeyWord() {
        // The keyword view is declared as a TextView but cast to EditText, so the layout must use
        // an EditText.
        ViewUtils.openSoftInput(this, (EditText) mKeyWord);
    }

    @OnClick(R.id.track_search_start_time)
    void editStartTime() {
        pickDay(true);
    }

    @OnClick(R.id.track_search_end_time)
    void editEndTime() {
        pickDay(false);
    }

    private void pickDay(final boolean start) {
        // The dialog opens on today's date.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar picked = Calendar.getInstance();
                // set(year, month, day) keeps the current time of day, hence the startOfDay call;
                // DatePicker and Calendar both count months from 0.
                picked.set(year, month, day);
                long time = startOfDay(picked.getTimeInMillis());
                if (start) {
                    mSearchStart = time;
                    mStartTimeTv.setText(TimeUtils.getDate(time, "yyyy-MM-dd"));
                } else {
                    mSearchEnd = time;
                    mEndTimeTv.setText(TimeUtils.getDate(time, "yyyy-MM-dd"));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.submit)
    void submit() {
        // Both days must be picked; a zero value means the day was never set.
        if (mSearchStart == 0 || mSearchEnd == 0) {
            ToastUtils.show(this, getString(R.string.track_search_no_time));
            return;
        }
        // Equal days pass, so a one-day search is allowed.
        if (mSearchEnd < mSearchStart) {
            ToastUtils.show(this, getString(R.string.track_search_bad_time));
            return;
        }
        String keyword = mKeyWord.getText().toString().trim();
        display();
        // An empty keyword is sent as null, and one day is added to the end so the end day is
        // included: start and end both at midnight of day D give D 00:00 to D+1 00:00.
        mFragment.search(TextUtils.isEmpty(keyword) ? null : keyword, mSearchStart,
                mSearchEnd + TimeUnit.DAYS.toMillis(1));
    }

    @Override
    public void onTrackClick(GetTrackListTask.Track track) {
        // In normal mode a tap just opens the detail, with mPageInfo from BaseActivity.
        if (mStartType != StartType.QUOTATION) {
            ActivityNav.car().startTrackDetail(this, mCid, track.tid, mPageInfo);
            return;
        }
        // Only the merged tab (type 1) uses the merge request; all and collected tracks are quoted
        // as history tracks.
        if (mType != 1) {
            QuoteHistoryTrackTask.Data params = new QuoteHistoryTrackTask.Data();
            params.tid = track.tid;
            DiscoveryWebService.getInstance().getQuoteHistory(true, mCid, params,
                    new MyAppServerTaskCallback<QuoteHistoryTrackTask.QueryParams, QuoteHistoryTrackTask.BodyJO, QuoteHistoryTrackTask.ResJO>() {
                        @Override
                        public void onSuccess(QuoteHistoryTrackTask.QueryParams queryParams, QuoteHistoryTrackTask.BodyJO body,
                                              QuoteHistoryTrackTask.ResJO resJO) {
                            // The quote type is taken from the request body's type and the
                            // description and url from the server result; only success returns a
                            // quote.
                            returnQuote(body.type, resJO.result);
                        }
                    });
            return;
        }
        QuoteMergeTrackTask.Data params = new QuoteMergeTrackTask.Data();
        params.tid = track.tid;
        DiscoveryWebService.getInstance().getMergeTrack(true, mCid, params,
                new MyAppServerTaskCallback<QuoteMergeTrackTask.QueryParams, QuoteMergeTrackTask.BodyJO, QuoteMergeTrackTask.ResJO>() {
                    @Override
                    public void onSuccess(QuoteMergeTrackTask.QueryParams queryParams, QuoteMergeTrackTask.BodyJO body,
                                          QuoteMergeTrackTask.ResJO resJO) {
                        returnQuote(body.type, resJO.result);
                    }
                });
    }

    /**
     * Wraps the quote as a "track" CommentQuoteData, returns it under the "data" extra with
     * RESULT_OK and closes the list.
     */
    private void returnQuote(String type, QuoteResJo result) {
        CommentQuoteData quote = new CommentQuoteData();
        quote.type = type;
        quote.des = result.des;
        quote.data.type = "track";
        quote.data.url = result.url;
        Intent data = new Intent();
        data.putExtra("data", quote);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
