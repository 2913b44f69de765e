/*
 * Lists one car's tracks from the server for a time range and shows each as a line on a time line.
 * onCreateView wires the pull-to-refresh list, the tip module and the item taps, then showDay
 * opens a one-day range. setType, search, the date picker, pull-to-refresh and the tip module's
 * callback all work on the shared fields mCarId, mType, mStart, mEnd and mKeyword, and each ends
 * in loadTracks. loadTracks sends those fields to the server and rebuilds mTracks and the
 * adapter's lines together from the answer. The hosting activity must implement
 * OnTrackClickListener, since a tap casts mActivity to it, and search needs the view created
 * because it sets the date text at once.
 */
package cn.obnotra.iov.app.car.track;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetTrackListTask;
import cn.mitenix.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * One car's tracks of a day, or of a search, on a time line; pull down to reload.
 */
public class TrackListFragment extends BaseFragment {
    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    private static final String ARG_CAR_ID = "carId";
    private static final String ARG_TIME = "time";

    /**
     * Called with the track tapped.
     */
    public interface OnTrackClickListener {
        void onTrackClick(GetTrackListTask.Track track);
    }

    @BindView(R.id.track_rule_list)
    PullToRefreshListView mListView;
    @BindView(R.id.date_text)
    TextView mDateText;
    @BindView(R.id.main_layout)
    FrameLayout mMainLayout;
    @BindView(R.id.data_layout)
    RelativeLayout mDataLayout;
    @BindView(R.id.item_vertical_line_v)
    View mTimeLine;
    @BindView(R.id.select_date_layout)
    LinearLayout mDateLayout;

    private Unbinder mUnbinder;
    private ViewTipModule mViewTipModule;
    /**
     * Kept in the same order as the adapter's lines, so line i of the list is the track at index i
     * here.
     */
    private final ArrayList<GetTrackListTask.Track> mTracks = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private String mCarId;
    /**
     * Track kind sent to the server; stays 0 until setType is called.
     */
    private int mType;
    /**
     * mStart is the first millisecond of the range and mEnd the first one after it, so a one-day
     * range ends at the next midnight.
     */
    private long mStart;
    private long mEnd;
    /**
     * Null for a plain day view, since showDay clears it; set only by search.
     */
    private String mKeyword;

    /**
     * A time of 0 or less makes onCreateView open today.
     */
    public static TrackListFragment newInstance(String carId, long time) {
        TrackListFragment fragment = new TrackListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CAR_ID, carId);
        args.putLong(ARG_TIME, time);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.track_list_fragment, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mCarId = getArguments().getString(ARG_CAR_ID);
        long time = getArguments().getLong(ARG_TIME);
        // The adapter holds display strings only; the Track objects behind them stay in mTracks.
        mAdapter = new ArrayAdapter<>(mActivity, R.layout.track_list_item);
        ListView listView = mListView.getRefreshableView();
        listView.setAdapter(mAdapter);
        listView.setEmptyView(view.findViewById(R.id.track_empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ((OnTrackClickListener) mActivity).onTrackClick(mTracks.get(position - listView.getHeaderViewsCount()));
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadTracks();
            }
        });
        // The retry callback reloads with whatever type, range and keyword are current.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, false, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                loadTracks();
            }
        });
        // A time of 0 or less falls back to now, so the fragment opens on today.
        showDay(time > 0 ? time : System.currentTimeMillis());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A request still in flight is not cancelled here; its answer is dropped by acceptResp
        // once the view is gone.
        mUnbinder.unbind();
    }

    /**
     * Shows the tracks of the type (0 all, 1 merged, 2 collected) in the range shown.
     */
    public void setType(int type) {
        // Keeps the current range and keyword; only the kind of track changes.
        mType = type;
        loadTracks();
    }

    /**
     * Shows the tracks started between start and end (ms) whose places contain keyword.
     */
    public void search(String keyword, long start, long end) {
        mKeyword = keyword;
        mStart = start;
        mEnd = end;
        // The end date is taken from end - 1 because end is exclusive: a range ending at a
        // midnight shows the day before it as its last day.
        mDateText.setText(getString(R.string.track_search_range, TimeUtils.getDate(start, "yyyy-MM-dd"),
                TimeUtils.getDate(end - 1, "yyyy-MM-dd")));
        loadTracks();
    }

    @OnClick(R.id.select_date_layout)
    void setDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the day of mStart, which after a search is the search's first day.
        calendar.setTimeInMillis(mStart);
        new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
                Calendar picked = Calendar.getInstance();
                // Month is 0-based here as in the picker; the time of day left over from
                // getInstance is dropped by startOfDay in showDay.
                picked.set(year, month, day);
                showDay(picked.getTimeInMillis());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showDay(long time) {
        mKeyword = null;
        mStart = TrackListActivity.startOfDay(time);
        // A fixed span of 86,400,000 ms after the start of the day.
        mEnd = mStart + TimeUnit.DAYS.toMillis(1);
        mDateText.setText(TimeUtils.getDate(mStart, "yyyy-MM-dd"));
        loadTracks();
    }

    private void loadTracks() {
        // The range goes out in whole seconds; integer division drops the milliseconds, so 1,500
        // ms becomes 1 s.
        CarWebService.getInstance().getTrackList(true, mCarId, mType, mStart / 1000, mEnd / 1000, mKeyword,
                new MyAppServerGetTaskCallback<GetTrackListTask.QueryParams, GetTrackListTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        // Drops the answer once the view is destroyed, so the callbacks never
                        // touch unbound views.
                        return !isViewDestroyed();
                    }

                    @Override
                    public void onSuccess(GetTrackListTask.QueryParams q, Void b, GetTrackListTask.ResJO resJO) {
                        // The refresh spinner is stopped in each of the three outcomes, otherwise
                        // a pull would leave it spinning.
                        mListView.onRefreshComplete();
                        mViewTipModule.showSuccessState();
                        // Both lists are cleared together to stay index-aligned; a null result
                        // leaves them empty and the empty view shows.
                        mTracks.clear();
                        mAdapter.clear();
                        if (resJO.result != null) {
                            mTracks.addAll(resJO.result);
                        }
                        for (GetTrackListTask.Track track : mTracks) {
                            // Track times come in seconds and are turned to milliseconds; the
                            // start shows date and time, the end only the time, so a track
                            // crossing midnight shows just its end hour.
                            mAdapter.add(getString(R.string.track_item, TimeUtils.getDate(track.start * 1000, "MM-dd HH:mm"),
                                    TimeUtils.getDate(track.end * 1000, "HH:mm"), track.from, track.to));
                        }
                        // The vertical time line is shown only when there is at least one track.
                        ViewUtils.setVisible(mTimeLine, !mTracks.isEmpty());
                    }

                    @Override
                    public void onFailure(GetTrackListTask.QueryParams q, Void b, GetTrackListTask.ResJO resJO) {
                        mListView.onRefreshComplete();
                        super.onFailure(q, b, resJO);
                    }

                    @Override
                    public void onError(Throwable error) {
                        mListView.onRefreshComplete();
                        // A failed request (not a failure answer) puts the tip module into its
                        // fail state.
                        mViewTipModule.showFailState("error_2");
                    }
                });
    }
}
