/*
 * Shows every friend whose name matches the search box, refilled on each edit. The trimmed text is
 * searched in the contact data for the current user. SearchContactsUtils wraps the result and the
 * adapter redraws. The box starts with the keywords passed in the Intent; clear empties it and
 * cancel closes the screen.
 */
package cn.obnotra.iov.app.mainmenu;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.mainmenu.search.SearchContactsUtils;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.mitenix.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

/**
 * All the friends whose names hold the text (IntentExtra keywords), searched again as it changes.
 */
public class SearchResultActivity extends BaseActivity {
    @BindView(R.id.search_input)
    EditText mSearchEt;
    @BindView(R.id.edit_clear_btn)
    ImageButton mCleanBtn;
    @BindView(R.id.contact_search_result_list)
    PullToRefreshRecyclerView mSearchResultList;
    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.cancel)
    TextView mCancelTv;

    private SearchContactsListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result_activity);
        // Binds the views before the adapter and the watcher use them.
        ButterKnife.bind(this);
        mAdapter = new SearchContactsListAdapter(this);
        mSearchResultList.setLayoutManager(new LinearLayoutManager(this));
        mSearchResultList.setAdapter(mAdapter);
        // Pull-to-refresh is off, so the list changes only with the text.
        mSearchResultList.setMode(PullToRefreshBase.Mode.DISABLED);
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String search = s.toString().trim();
                // The 0 and Integer.MAX_VALUE arguments ask for the full match list rather than a
                // short preview.
                mAdapter.setData(search, SearchContactsUtils.searchContacts(search, getAppHelper()
                        .getContactData().getContactsDataForSearch(getUserId_2(), search, 0, Integer.MAX_VALUE)));
            }
        });
        // Runs after the watcher is added, so this first setText already searches for the passed
        // keywords. Set any earlier, the list would start empty.
        mSearchEt.setText(IntentExtra.getKeywords(getIntent()));
    }

    @OnClick(R.id.edit_clear_btn)
    void onCleanBtn() {
        // The watcher sees this too and searches again with empty text.
        mSearchEt.setText("");
    }

    @OnClick(R.id.cancel)
    void onCancelClick() {
        finish();
    }
}
