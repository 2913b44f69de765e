/*
 * Lists a search result's friends as plain text rows, with the searched text shown in blue. When
 * the result says more friends match, one extra row is added. setData must be called before any
 * row binds; until then getItemCount gives zero. A friend row opens that friend's user page. The
 * extra row opens SearchResultActivity with the same search text.
 */
package cn.obnotra.iov.app.mainmenu;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.mainmenu.search.SearchContactsResult;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.mitenix.kartor3.R;

/**
 * The friends found by a contact search, the text highlighted; a row opens the friend's page,
 * and a last row, when more match, opens SearchResultActivity with all of them.
 */
public class SearchContactsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity mActivity;
    private String mSearch;
    private SearchContactsResult mResult;

    public SearchContactsListAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setData(String search, SearchContactsResult result) {
        mSearch = search;
        mResult = result;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // setPadding takes pixels, not dp.
        view.setPadding(32, 24, 32, 24);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        // Positions 0 to size-1 are friends. Position size exists only when getItemCount added the
        // extra row. For example, 3 friends with more matching gives 4 rows, and row 3 is the
        // "more" row.
        if (position == mResult.friends.size()) {
            view.setText(R.string.contact_search_more);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, SearchResultActivity.class);
                    IntentExtra.setKeywords(intent, mSearch);
                    mActivity.startActivity(intent);
                }
            });
            return;
        }
        view.setText(ViewUtils.highlightSearchStr(mSearch, mResult.friends.get(position).nickname,
                mActivity.getResources().getColor(R.color.blue_text)));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the holder's position at click time, not the position it was bound at, so
                // a shifted list still opens the friend now in that row.
                int index = holder.getAdapterPosition();
                // mActivity must be a BaseActivity here for getPageInfo.
                ActivityNav.user().startUserInfo(mActivity, mResult.friends.get(index).uid,
                        mResult.friends.get(index).nickname, false, ((BaseActivity) mActivity).getPageInfo());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null result gives no rows. Otherwise there is one row per friend plus one for
        // hasMoreFriends, so 5 friends with more gives 6.
        return mResult == null ? 0 : mResult.friends.size() + (mResult.hasMoreFriends ? 1 : 0);
    }
}
