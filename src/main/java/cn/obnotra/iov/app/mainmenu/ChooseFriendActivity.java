/*
 * Loads the friend list from UserWebService, sorts it by initial, and shows it as a multi-choice
 * list with an initials side bar. A search box filters nicknames into a second list. Every pick,
 * from either list, goes through setChosen, which keeps the check marks, the order of mChosen, the
 * strip of chosen names and the count on the confirm button in step. Confirm needs at least one
 * friend; it collects their uids and sends any message to share to each. It then returns at once,
 * or, with a group id, adds the friends through ChatWebService and returns only once that
 * succeeds.
 */
package cn.obnotra.iov.app.mainmenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.share.data.BaseShareMessage;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.ChatWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.AddCircleMembersTask;
import cn.obnotra.iov.app.webapi.task.GetFriendListTask;
import cn.obnotra.iov.app.webapi.task.GetFriendListTask.ResJO.Friend;
import cn.obnotra.iov.app.widget.AssortView;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Picks friends from the user's list (or by searching it); the confirm button returns their ids
 * in the extra EXTRA_USER_IDS, and sends each the message to share when one was given; opened
 * with a group id, it adds them to that conversation first.
 */
public class ChooseFriendActivity extends BaseActivity {
    /**
     * Key of the result's ArrayList of chosen uids.
     */
    public static final String EXTRA_USER_IDS = "userIds";
    /**
     * Passed to shareByMessage as the conversation type for each friend.
     */
    private static final String FRIEND_GROUP_TYPE = "1";

    @BindView(R.id.header_right_title)
    TextView mHeaderRightText;
    @BindView(R.id.scroll_view)
    HorizontalScrollView mScrollView;
    @BindView(R.id.avatar_add_layout)
    LinearLayout mAvatarAddLayout;
    @BindView(R.id.search_input)
    EditText mEditText;
    @BindView(R.id.search_icon)
    ImageView mSearchIconIv;
    @BindView(R.id.activity_main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.friend_lv)
    ListView mListView;
    @BindView(R.id.right_assort)
    AssortView mAssortView;
    @BindView(R.id.search_layout)
    RelativeLayout mSearchLayout;
    @BindView(R.id.search_listview)
    RecyclerView mSearchListView;
    @BindView(R.id.empty_data_layout)
    LinearLayout mSearchEmptyView;
    @BindView(R.id.tv_empty_data)
    TextView mSearchEmptyTv;
    @BindView(R.id.empty_friend)
    TextView mEmptyFriendTv;

    /**
     * Holds the sorted friends; a list position minus the header count gives the index here.
     */
    private ArrayAdapter<Friend> mAdapter;
    /**
     * Chosen friends in pick order; setChosen removes before adding, so each friend appears at
     * most once.
     */
    private final List<Friend> mChosen = new ArrayList<>();
    /**
     * Current search matches, read by SearchAdapter.
     */
    private final List<Friend> mFound = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_friend_activity);
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(R.string.choose_friend_title);
        setRightTitle(getString(R.string.choose_friend_confirm));

        // A header that cannot be selected, which shifts every friend row down by the header
        // count.
        mListView.addHeaderView(new ChooseFriendHeaderSelectView(this), null, false);
        // Multiple-choice row layout, so the ListView draws check marks; the row text is set to
        // the nickname rather than the item's toString.
        mAdapter = new ArrayAdapter<Friend>(this, android.R.layout.simple_list_item_multiple_choice) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).nickname);
                return view;
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In a choice mode, the ListView updates the check before calling this listener,
                // so isItemChecked gives the new state. Subtracting the header count reaches the
                // adapter index; e.g. with one header, row 3 is friend 2.
                hideInputMethod();
                setChosen(mAdapter.getItem(position - mListView.getHeaderViewsCount()),
                        mListView.isItemChecked(position));
            }
        });
        // The side bar scrolls mListView; the indexer it jumps with is set later, in showFriends.
        mAssortView.setWidget(mListView, null);

        mSearchListView.setLayoutManager(new LinearLayoutManager(this));
        mSearchListView.setAdapter(new SearchAdapter());
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reruns the search on the trimmed text.
                search(s.toString().trim());
            }
        });

        // The list is filled only when this reply succeeds.
        UserWebService.getInstance().getFriendList(
                new MyAppServerGetTaskCallback<GetFriendListTask.QueryParams, GetFriendListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetFriendListTask.QueryParams queryParams, Void body,
                                          GetFriendListTask.ResJO resJO) {
                        showFriends(resJO.result);
                    }
                });
    }

    /**
     * Upper-cased first letter of the nickname, or "#" for anything outside A–Z; e.g. "bob" gives
     * "B" and "7x" gives "#". The nickname must be non-empty for charAt(0).
     */
    private static String initial(Friend friend) {
        char c = Character.toUpperCase(friend.nickname.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /**
     * Lists the friends by initial ("#" last) and gives the initials bar each one's first row.
     */
    private void showFriends(List<Friend> friends) {
        // Sorts the server's list in place before it reaches the adapter.
        Collections.sort(friends, new Comparator<Friend>() {
            @Override
            public int compare(Friend a, Friend b) {
                // Swaps '#' for '~', which sorts after 'Z', so the "#" group comes last; ties fall
                // back to the full nickname.
                int byInitial = initial(a).replace('#', '~').compareTo(initial(b).replace('#', '~'));
                return byInitial != 0 ? byInitial : a.nickname.compareTo(b.nickname);
            }
        });
        mAdapter.addAll(friends);
        LinkedHashMap<String, Integer> indexer = new LinkedHashMap<>();
        for (int i = 0; i < friends.size(); i++) {
            // Only the first friend of each initial is indexed, shifted by the header count; e.g.
            // with one header, sorted Amy, Ann, Bob give A→1 and B→3.
            if (!indexer.containsKey(initial(friends.get(i)))) {
                indexer.put(initial(friends.get(i)), i + mListView.getHeaderViewsCount());
            }
        }
        mAssortView.setAlphaIndexer(indexer);
        // The empty-list text shows only when the server returned no friends.
        ViewUtils.setVisible(mEmptyFriendTv, friends.isEmpty());
    }

    private void search(String text) {
        mFound.clear();
        // An empty query skips the loop and leaves no matches. Matching is a case-sensitive
        // substring test; e.g. "ob" finds "Bob" but not "BOB".
        for (int i = 0; i < mAdapter.getCount() && !text.isEmpty(); i++) {
            if (mAdapter.getItem(i).nickname.contains(text)) {
                mFound.add(mAdapter.getItem(i));
            }
        }
        mSearchListView.getAdapter().notifyDataSetChanged();
        // The results list shows with any match, and the empty note only for a non-empty query
        // with none, so clearing the box hides both.
        ViewUtils.setVisible(mSearchListView, !mFound.isEmpty());
        ViewUtils.setVisible(mSearchEmptyView, !text.isEmpty() && mFound.isEmpty());
    }

    /**
     * Checks or unchecks the friend and shows the chosen ones' names above the search box.
     */
    private void setChosen(Friend friend, boolean chosen) {
        // Sets the check by the friend's adapter position plus the header count, which matters for
        // picks from search; getPosition finds the friend by equals.
        mListView.setItemChecked(mAdapter.getPosition(friend) + mListView.getHeaderViewsCount(), chosen);
        // Removing first keeps mChosen free of duplicates and moves a re-chosen friend to the end.
        mChosen.remove(friend);
        if (chosen) {
            mChosen.add(friend);
        }
        // Rebuilds the strip from scratch each time, in pick order.
        mAvatarAddLayout.removeAllViews();
        for (Friend one : mChosen) {
            TextView name = new TextView(this);
            name.setText(one.nickname);
            name.setPadding(16, 8, 16, 8);
            mAvatarAddLayout.addView(name);
        }
        // Shows the plain label, or the label followed by the count; e.g. 3 chosen gives the label
        // plus "(3)".
        mHeaderRightText.setText(mChosen.isEmpty() ? getString(R.string.choose_friend_confirm)
                : getString(R.string.choose_friend_confirm) + "(" + mChosen.size() + ")");
    }

    public void hideInputMethod() {
        ViewUtils.hideSoftInput(this);
    }

    @OnClick(R.id.header_right_title)
    void onConfirmClick() {
        // With no friend chosen, a toast is the only effect.
        if (mChosen.isEmpty()) {
            ToastUtils.show(this, getString(R.string.choose_friend_need_one));
            return;
        }
        // The uids keep the pick order of mChosen.
        ArrayList<String> uids = new ArrayList<>();
        for (Friend friend : mChosen) {
            uids.add(friend.uid);
            // Opened to share (ActivityNavCommon's sharing platform): sent to the friend's chat.
            if (getIntent().hasExtra(ActivityNavCommon.EXTRA_SHARE_MESSAGE)) {
                ((BaseShareMessage) getIntent().getSerializableExtra(ActivityNavCommon.EXTRA_SHARE_MESSAGE))
                        .shareByMessage(this, friend.uid, FRIEND_GROUP_TYPE);
            }
        }
        // Built before the group call, so both ways out return the same uids.
        final Intent result = new Intent().putStringArrayListExtra(EXTRA_USER_IDS, uids);
        String groupId = IntentExtra.getGroupId(getIntent());
        // Without a group id, the result is returned at once.
        if (groupId == null) {
            setResult(RESULT_OK, result);
            finish();
            return;
        }
        // The shares above have already gone out by now; the screen stays open until the members
        // are added, and only success sets the result and finishes.
        ChatWebService.getInstance().addCircleMembers(true, groupId, uids,
                new MyAppServerTaskCallback<AddCircleMembersTask.QueryParams, AddCircleMembersTask.ReqBodyJO, AppServerResJO>() {
                    @Override
                    public void onSuccess(AddCircleMembersTask.QueryParams queryParams, AddCircleMembersTask.ReqBodyJO body,
                                          AppServerResJO resJO) {
                        setResult(RESULT_OK, result);
                        finish();
                    }
                });
    }

    /**
     * Search results: tapping one chooses that friend, clears the box and hides the keyboard.
     */
    private class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setPadding(32, 24, 32, 24);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(mFound.get(position).nickname);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setChosen runs before the box is cleared, because clearing reruns search and
                    // empties mFound. getAdapterPosition is read at click time, so the row's
                    // current match is used.
                    setChosen(mFound.get(holder.getAdapterPosition()), true);
                    mEditText.setText("");
                    hideInputMethod();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mFound.size();
        }
    }
}
