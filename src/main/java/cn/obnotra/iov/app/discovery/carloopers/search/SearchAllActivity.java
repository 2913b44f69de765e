/*
 * Runs one search across four kinds of results and lists a few of each, with buttons that open a
 * fuller result page for each kind. The search button stores the typed text in mFilter and calls
 * refreshData, which asks the discovery web service for page 1 of every type. A pull from the top
 * repeats the request with the same filter but without the loading state. Results replace the
 * shared static SearchAllData and go to the adapter together with the filter. An empty result or a
 * failure is shown through ViewTipModule, whose retry runs refreshData again; emptying the input
 * box clears mFilter.
 */
package cn.obnotra.iov.app.discovery.carloopers.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.SearchType;
import cn.obnotra.iov.app.discovery.carloopers.data.SearchAllData;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.SearchDiscoveryTask;
import cn.obnotra.iov.app.widget.DividerItemDecoration;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class SearchAllActivity extends BaseActivity {

    /**
     * Number of results asked for per type; all four types are requested as page 1 with this size.
     */
    private static final int PAGE_SIZE = 4;
    private SearchAllAdapter mAdapter;
    private BaseActivity mContext;

    /**
     * Static and shared: a first load and a pull refresh replace it, and onDestroy empties it.
     */
    public static SearchAllData mSearchAllData = new SearchAllData();

    @BindView(R.id.search_input)
    EditText mSearchFilterView;

    @BindView(R.id.edit_clear_btn)
    ImageButton mCleanBtn;

    @BindView(R.id.search_back)
    TextView mBack;

    @BindView(R.id.search_btn)
    TextView mSearchBtn;

    @BindView(R.id.search_empty_layout)
    RelativeLayout mEmptyLayout;

    @BindView(R.id.id_recycler)
    PullToRefreshRecyclerView mRecycleView;

    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;

    @BindView(R.id.content_layout)
    RelativeLayout mContentLayout;

    /**
     * Keyword sent with each request; null until a search runs, and reset to null when the input
     * is emptied or showEmpty runs, so a later pull refresh then sends null.
     */
    private String mFilter;

    /**
     * Switches the page between loading, content, no-data and fail states; its retry callback runs
     * a first load.
     */
    ViewTipModule mViewTipModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.search_all_layout);
        ButterKnife.bind(this);
        // The recycler and adapter are set up before showEmpty hides the list and before any
        // request can hand data to the adapter.
        initRecycler();
        showEmpty();
        initSearchLayout();

        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mContentLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                refreshData(true);
            }
        });

        // The page starts in the success state, so the empty layout set above shows instead of a
        // spinner.
        mViewTipModule.showSuccessState();
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[] {
                "1500010"
        };
    }

    private void initSearchLayout() {
        ViewUtils.visible(mBack);
        ViewUtils.visible(mSearchBtn);
        // Focus goes to the input so typing can start at once.
        mSearchFilterView.requestFocus();
        mSearchFilterView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button shows only while there is text; emptying the box, by the clear
                // button or by hand, also drops mFilter.
                if (editable != null && editable.length() != 0) {
                    ViewUtils.visible(mCleanBtn);
                } else {
                    ViewUtils.gone(mCleanBtn);
                    mFilter = null;
                }
            }
        });
    }

    private void showData() {
        ViewUtils.visible(mCleanBtn, mRecycleView);
        ViewUtils.gone(mEmptyLayout);
    }

    private void showEmpty() {
        ViewUtils.visible(mEmptyLayout);
        ViewUtils.gone(mCleanBtn, mRecycleView);
        mFilter = null;
    }

    @OnClick(R.id.search_btn)
    void searchData() {
        // Blank input does nothing: no stats event, no request, and the keyboard stays up.
        String textStr = mSearchFilterView.getText() == null ? "" : mSearchFilterView.getText().toString();
        if (TextUtils.isEmpty(textStr))
            return;
        KartorStatsCommonAgent.onEvent(mActivity, "1500011005");
        mFilter = textStr;
        // Runs as a first load, so the loading state shows while the request is out.
        refreshData(true);
        ViewUtils.hideSoftInput(mActivity);
    }

    @OnClick(R.id.edit_clear_btn)
    void clearData() {
        // Setting empty text fires afterTextChanged, which hides the clear button and clears
        // mFilter.
        mSearchFilterView.setText("");
    }

    @OnClick(R.id.search_back)
    void backUp() {
        finish();
        ViewUtils.hideSoftInput(mActivity);
    }

    private void initRecycler() {
        mAdapter = new SearchAllAdapter(mContext);
        mRecycleView.setAdapter(mAdapter);
        // Only pulling from the start is enabled; there is no load-more, in line with the single
        // page asked for per type.
        mRecycleView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycleView.addItemDecoration(new DividerItemDecoration(mContext));
        mRecycleView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // A pull asks for the same first page without the loading state; every callback
                // below stops the pull spinner.
                refreshData(false);
            }
        });
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll of the list hides the keyboard.
                ViewUtils.hideSoftInput(mActivity);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared static data when this page is destroyed, so its results do not
        // outlive the page.
        mSearchAllData.clearAll();
    }

    private void refreshData(final boolean isFirst) {
        // Only a first load or a retry shows the loading state; a pull keeps the current list on
        // screen.
        if (isFirst) {
            mViewTipModule.showLodingState();
        }
        SearchType[] types = {SearchType.CARLOOPER, SearchType.GROUP, SearchType.ACTIVE, SearchType.TOPIC};
        // Sends true, mFilter as the keyword, the four types, three empty strings, page 1 and
        // PAGE_SIZE.
        DiscoveryWebService.getInstance().searchDiscovery(true, mFilter, types, "", "", "", 1, PAGE_SIZE, new MyAppServerTaskCallback<SearchDiscoveryTask.QueryParams, SearchDiscoveryTask.BodyJO, SearchDiscoveryTask.ResJO>() {
            @Override
            public void onSuccess(SearchDiscoveryTask.QueryParams queryParams, SearchDiscoveryTask.BodyJO bodyJO, SearchDiscoveryTask.ResJO resJO) {
                // The success state is set before the data is checked, and is then replaced by the
                // no-data tip when nothing usable came back.
                mViewTipModule.showSuccessState();
                mRecycleView.onRefreshComplete();
                if (null != resJO && null != resJO.result) {
                    SearchAllData data = resJO.result.revertData();
                    // A pull asks for the first page again, so it replaces everything as a first
                    // load does.
                    mSearchAllData = data;
                    // A result of size 0 shows the no-data tip; otherwise the list is shown and
                    // the adapter gets both the filter and the new data.
                    if (null != mSearchAllData && mSearchAllData.size() == 0) {
                        mViewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_cry, getResources().getString(R.string.empty_data_suggest15));
                    } else {
                        showData();
                        mAdapter.setData(mFilter, mSearchAllData);
                    }
                } else {
                    mViewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_cry, getResources().getString(R.string.empty_data_suggest15));
                }
            }

            @Override
            public void onFailure(SearchDiscoveryTask.QueryParams queryParams, SearchDiscoveryTask.BodyJO bodyJO, SearchDiscoveryTask.ResJO resJO) {
                mRecycleView.onRefreshComplete();
                // Failure and error both stop the pull spinner and show the fail state; the two
                // codes tell them apart.
                mViewTipModule.showFailState("error_1");
            }

            @Override
            public void onError(Throwable e) {
                mRecycleView.onRefreshComplete();
                mViewTipModule.showFailState("error_2");
            }

            @Override
            public boolean acceptResp() {
                // Returns false once the activity is destroyed; the callbacks above all touch this
                // activity's views.
                return !isDestroyedCompat();
            }
        });
    }

    @OnClick(R.id.carlooper_layout)
    void searchCarlooperData() {
        // Each type button opens the result page with its own type key and logs its own stats
        // event.
        searchDataForType("more_carlooper_result");
        KartorStatsCommonAgent.onEvent(mActivity, "1500011001");
    }

    @OnClick(R.id.group_layout)
    void searchGroupData() {
        searchDataForType("more_group_result");
        KartorStatsCommonAgent.onEvent(mActivity, "1500011002");
    }

    @OnClick(R.id.active_layout)
    void searchActivityData() {
        searchDataForType("more_activity_result");
        KartorStatsCommonAgent.onEvent(mActivity, "1500011003");
    }

    @OnClick(R.id.topic_layout)
    void searchTopicData() {
        searchDataForType("more_topic_result");
        KartorStatsCommonAgent.onEvent(mActivity, "1500011004");
    }

    private void searchDataForType(String type) {
        // The result page gets an empty keyword rather than mFilter, plus this page's info for
        // stats.
        ActivityNavDiscovery.getInstance().startDiscoveryResultActivity(mActivity, "", type
                , ((BaseActivity)mActivity).getPageInfo());
    }
}
