/*
 * Contact search screen: text typed into the search box drives background queries whose results
 * fill a RecyclerView adapter. At most one GetDataTask runs at a time; edits made while one runs
 * set a flag that triggers a single follow-up query with the latest text once it finishes. Pausing
 * cancels the running task and records that a refresh is owed, which onResume then performs. The
 * fragment also switches between a collapsed SearchLayout and the input row, asking the host
 * ContactActivity to hide or show its header.
 */
package cn.obnotra.iov.app.mainmenu;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.data.content.ContactsDataForSearch;
import cn.obnotra.iov.app.mainmenu.search.SearchContactsResult;
import cn.obnotra.iov.app.mainmenu.search.SearchContactsUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.SearchLayout;
import cn.mitenix.kartor3.R;

public class ContactSearchFragment extends BaseFragment {
    @BindView(R.id.menu_right_contact_search_list)
    RecyclerView mListView;
    private SearchContactsListAdapter mAdapter;
    /**
     * Latest trimmed query, or "" when the box is blank; read when a GetDataTask is constructed.
     */
    private String mSearchString;
    /**
     * True from task start until onPostExecute or cancelUpdateData; it keeps two tasks from
     * running at once.
     */
    private boolean mIsDataOnUpdating;
    /**
     * Set when the text changes during a running task; any number of such changes collapse into
     * one rerun.
     */
    private boolean mNeedUpdateDataAfterThisUpdate;
    /**
     * Set on pause if a query was in flight, so the dropped result is fetched again on resume.
     */
    private boolean mNeedUpdateDataOnResume;
    private GetDataTask mGetDataTask;
    @BindView(R.id.search_input)
    EditText mSearchEt;
    @BindView(R.id.edit_clear_btn)
    ImageButton mCleanBtn;
    @BindView(R.id.cancel)
    TextView mCancelTv;
    @BindView(R.id.common_search_layout)
    LinearLayout mInputSearchLayout;
    @BindView(R.id.search_layout)
    SearchLayout mSearchLayout;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.contact_search_fragment, container, false);
        ButterKnife.bind(this, view);
        // The adapter is created after bind because mListView is only assigned by the binding.
        mAdapter = new SearchContactsListAdapter(mActivity);
        mListView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mListView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Returning false leaves the touch to the list, so scrolling still works; the listener
        // only dismisses the keyboard first.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeInputMethod();
                return false;
            }
        });

        // 输入内容变化时搜索
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(final CharSequence str, final int i, final int i2,
                                      final int i3) {
                // The trimmed text decides visibility: a blank or whitespace-only query hides the
                // clear button and list but still triggers a query with an empty term.
                String tmp = str.toString().trim();
                // Logged on every change to the text, including deletions.
                StatisticsUtils.onEvent(mActivity, "friend_search");
                if (MyTextUtils.isEmpty(tmp)) {
                    ViewUtils.gone(mCleanBtn, mListView);
                    mSearchString = "";
                } else {
                    ViewUtils.visible(mCleanBtn, mListView);
                    mSearchString = tmp;
                }

                updateContactList();
            }

            @Override
            public void afterTextChanged(Editable s) {}

        });

        // 点击搜索控件搜索
        mSearchLayout.setSearchCallback(new SearchLayout.SearchCallback() {
            @Override
            public void searchClick() {
                ViewUtils.visible(mInputSearchLayout, mCancelTv);
                mSearchEt.requestFocus();
                ((ContactActivity) mActivity).showHeader(false);
                ViewUtils.gone(mSearchLayout);
                ViewUtils.openSoftInput(mActivity, mSearchEt);
            }
        });
    }

    /**
     * Example: typing "a", "ab", "abc" quickly starts a task for "a"; the next two edits only set
     * mNeedUpdateDataAfterThisUpdate, and when "a" finishes one new task runs for "abc".
     */
    private void updateContactList() {
        if (!mIsDataOnUpdating) {
            mIsDataOnUpdating = true;
            mGetDataTask = new GetDataTask();
            mGetDataTask.execute();
        } else {
            mNeedUpdateDataAfterThisUpdate = true;
        }
    }

    private void cancelUpdateData() {
        if (mGetDataTask != null) {
            // A cancelled AsyncTask skips onPostExecute, so the flags must be reset here;
            // otherwise mIsDataOnUpdating would stay true and every later search would only set
            // the rerun flag.
            mGetDataTask.cancel(true);
        }
        // The OR keeps a refresh already owed; a pending rerun is covered too, because
        // mIsDataOnUpdating is true whenever one is pending.
        mNeedUpdateDataOnResume = mNeedUpdateDataOnResume || mIsDataOnUpdating;
        mIsDataOnUpdating = false;
        mNeedUpdateDataAfterThisUpdate = false;
    }

    @OnClick(R.id.edit_clear_btn)
    public void onCleanBtn() {
        // Clearing the text fires onTextChanged, which hides the list and runs an empty query.
        mSearchEt.setText("");
    }

    @OnClick(R.id.cancel)
    public void onCancelBtn() {
        closeInputMethod();
        // Besides emptying the box, this also goes through onTextChanged, so the list is hidden
        // before the collapsed SearchLayout returns.
        mSearchEt.setText("");
        ((ContactActivity) mActivity).showHeader(true);
        ViewUtils.gone(mInputSearchLayout);
        ViewUtils.visible(mSearchLayout);
    }

    public void closeInputMethod() {
        ViewUtils.hideSoftInput(mActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels work while the fragment is not visible; onResume restarts it if needed.
        cancelUpdateData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mNeedUpdateDataOnResume) {
            mNeedUpdateDataOnResume = false;
            updateContactList();
        }
    }

    private class GetDataTask extends AsyncTask<Void, Void, SearchContactsResult> {
        private final String mTerm = mSearchString;

        @Override
        protected SearchContactsResult doInBackground(Void... params) {
            // Uses the term captured on the UI thread when this task was created.
            ContactsDataForSearch data = getAppHelper().
                    getContactData().
                    getContactsDataForSearch(getUserId(),
                            mTerm, 0, 4);

            SearchContactsResult result =
                    SearchContactsUtils.searchContacts(mTerm, data);

            return result;
        }

        @Override
        protected void onPostExecute(SearchContactsResult result) {
            // Results are tagged with mTerm, the query they were computed for, rather than the
            // current text, which may have moved on.
            if (mAdapter != null) {
                mAdapter.setData(mTerm, result);
            }
            // Cleared before the rerun check so updateContactList starts a fresh task instead of
            // just setting the flag again.
            mIsDataOnUpdating = false;
            if (mNeedUpdateDataAfterThisUpdate) {
                mNeedUpdateDataAfterThisUpdate = false;
                updateContactList();
            }
        }
    }

}
