/*
 * Runs a public-account search using the trimmed keyword from the edit box and the distance, type
 * and sort indexes held by the condition fragment. Every load goes through loadDatas, which
 * replaces the adapter's contents with the server's list and reports the outcome to whichever
 * ViewTipModule it was given. The first load uses the tip over the whole result area. A search
 * button press, a pull to refresh, or a retry from the list tip uses the list's tip, and
 * setViewModule hands over from the first tip to the second.
 */
package cn.obnotra.iov.app.publics;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.PublicWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.SearchPublicAccountTask;
import cn.mitenix.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Searches the public accounts by name and the filters of PublicConditionListFragment; a row
 * opens the account's page.
 */
public class PublicAccountSearchListActivity extends BaseActivity {
    @BindView(R.id.search_input)
    EditText mEditText;
    @BindView(R.id.edit_clear_btn)
    ImageButton mClearBtn;
    @BindView(R.id.search_btn)
    TextView mConfirmBtn;
    @BindView(R.id.search_back)
    TextView mBack;
    @BindView(R.id.activity_main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.activity_data_layout)
    RelativeLayout mDataLayout;
    @BindView(R.id.activity_list_main_layout)
    RelativeLayout mListMainLayout;
    @BindView(R.id.activity_list_layout)
    RelativeLayout mListLayout;
    @BindView(R.id.public_account_listview)
    PullToRefreshListView mListView;

    /**
     * Tip over the whole result area for the first load, then over the list alone for reloads.
     */
    ViewTipModule mViewTipModule;
    ViewTipModule mViewTipModule2;
    /**
     * Taken from the layout, not created here. loadDatas reads its three indexes on each call, so
     * filter changes take effect on the next load.
     */
    private PublicConditionListFragment mConditionFragment;
    private AccountAdapter mAdapter;
    /**
     * Null until a search is confirmed, and again whenever the trimmed input is empty, so the
     * first load has no keyword.
     */
    private String mKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_account_search_list_activity);
        ButterKnife.bind(this);
        mConditionFragment = (PublicConditionListFragment) getFragmentManager()
                .findFragmentById(R.id.public_condition_fragment);

        ViewUtils.visible(mBack, mConfirmBtn);
        mEditText.setHint(R.string.public_search_tip);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while there is text, including text typed after a
                // clear.
                ViewUtils.setVisible(mClearBtn, s.length() != 0);
            }
        });

        mAdapter = new AccountAdapter(this);
        mListView.getRefreshableView().setAdapter(mAdapter);
        // Pulling from the top reloads the same query; pulling from the end is not enabled.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<android.widget.ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                loadDatas(mViewTipModule2);
            }
        });
        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchPublicAccountTask.ResJO.PublicAccount account =
                        (SearchPublicAccountTask.ResJO.PublicAccount) parent.getItemAtPosition(position);
                // A null item is skipped rather than opening a page with no account.
                if (account == null) {
                    return;
                }
                ActivityNav.publicAccount().startPublicDetailActivity(
                        PublicAccountSearchListActivity.this, account.publicid, account.name, getPageInfo());
            }
        });

        // A retry from the full-area tip repeats the first load under the same tip.
        mViewTipModule = new ViewTipModule(this, mDataLayout, mListMainLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                loadDatas(mViewTipModule);
            }
        });
        // Covers mListView inside mListLayout; its retry reloads under this same tip.
        mViewTipModule2 = new ViewTipModule(this, mListLayout, mListView, false, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                loadDatas(mViewTipModule2);
            }
        });
        // The first load, with no keyword and the fragment's starting filter indexes.
        loadDatas(mViewTipModule);
    }

    /**
     * Hands the loading state from the first tip over to the list's own.
     */
    void setViewModule() {
        // Called before a confirmed search, so the outer tip switches to its success state and the
        // list tip shows loading until loadDatas reports back.
        mViewTipModule.showSuccessState();
        mViewTipModule2.showLodingState();
    }

    void removeListData() {
        mAdapter.clear();
    }

    /**
     * Loads the accounts for the keyword and filters; tip shows the state of the load.
     */
    void loadDatas(final ViewTipModule tip) {
        PublicWebService.getInstance().searchPublicAccount(mKeyword, mConditionFragment.getDistanceIndex(),
                mConditionFragment.getTypeIndex(), mConditionFragment.getSortIndex(),
                new MyAppServerGetTaskCallback<SearchPublicAccountTask.QueryParams, SearchPublicAccountTask.ResJO>() {
                    @Override
                    public void onSuccess(SearchPublicAccountTask.QueryParams queryParams, Void body,
                                          SearchPublicAccountTask.ResJO resJO) {
                        // Every outcome ends the pull indicator first, so a failed refresh does
                        // not leave it running.
                        mListView.onRefreshComplete();
                        // The reply replaces the list rather than extending it, and an empty
                        // result list turns into the empty tip.
                        mAdapter.clear();
                        mAdapter.addAll(resJO.result.list);
                        if (mAdapter.isEmpty()) {
                            tip.showDefaultEmptyStatus();
                        } else {
                            tip.showSuccessState();
                        }
                    }

                    @Override
                    public void onFailure(SearchPublicAccountTask.QueryParams queryParams, Void body,
                                          SearchPublicAccountTask.ResJO resJO) {
                        mListView.onRefreshComplete();
                        // A failure shows the server's code as text, so code 500 becomes "500";
                        // onError has no code and passes null.
                        tip.showFailState(String.valueOf(resJO.code));
                    }

                    @Override
                    public void onError(Throwable error) {
                        mListView.onRefreshComplete();
                        tip.showFailState(null);
                    }
                });
    }

    void hideInput() {
        ViewUtils.hideSoftInput(this);
    }

    @OnClick(R.id.edit_clear_btn)
    void setClearBtnOnClick() {
        mEditText.setText("");
    }

    @OnClick(R.id.search_btn)
    void setConfirmOnClick() {
        String text = mEditText.getText().toString().trim();
        // Whitespace-only input becomes null, the same as no keyword, rather than an empty string.
        mKeyword = TextUtils.isEmpty(text) ? null : text;
        hideInput();
        // The filters are closed, the tip is handed over and the old rows are cleared before the
        // new request, so stale results never show under the loading tip.
        mConditionFragment.setHideView();
        setViewModule();
        removeListData();
        loadDatas(mViewTipModule2);
    }

    @OnClick(R.id.search_back)
    void onBack() {
        hideInput();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open filter panel, and leaves the screen only when no panel is
        // open.
        if (mConditionFragment.isExpended()) {
            mConditionFragment.setHideView();
        } else {
            super.onBackPressed();
        }
    }

    private static class AccountAdapter extends ArrayAdapter<SearchPublicAccountTask.ResJO.PublicAccount> {
        AccountAdapter(Context context) {
            // Uses the platform's two-line row, with text1 as the view that ArrayAdapter fills.
            super(context, android.R.layout.simple_list_item_2, android.R.id.text1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super.getView inflates or reuses the row and fills text1 from toString; both lines
            // are then set from the account.
            View view = super.getView(position, convertView, parent);
            SearchPublicAccountTask.ResJO.PublicAccount account = getItem(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(account.name);
            ((TextView) view.findViewById(android.R.id.text2)).setText(account.desc);
            return view;
        }
    }
}
