/*
 * Shows one list with a recommendation card at the top and topics below it, paging the topics by
 * the id of the last topic loaded. manualRefresh runs once the view exists; it fetches the first
 * page with the recommendations and replaces the topics. The scroll listener asks for the next
 * page when the bottom is reached. mAfter records the cursor of the latest page request, and
 * responses for any other cursor are dropped, so a refresh wins over a page that is still on its
 * way.
 */
package cn.obnotra.iov.app.discovery.life;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.discovery.life.entity.RecommendEntity;
import cn.obnotra.iov.app.discovery.life.model.RecommendHolder;
import cn.obnotra.iov.app.discovery.life.model.TopicHolder;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.obnotra.iov.app.webapi.task.GetLifeListTask;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The discovery tab's life page: the recommendations near the user, then the newest topics.
 */
public class LifeFragment extends BaseFragment {
    private RecyclerView mListView;
    /**
     * The same object is reused for every load. Each first page overwrites its fields, and row 0
     * binds to it.
     */
    private final RecommendEntity mRecommend = new RecommendEntity();
    /**
     * Replaced by a new list on each first page, and appended to by later pages.
     */
    private List<TopicResJo> mTopics = new ArrayList<>();
    /**
     * The topic after which the last page was asked for.
     */
    private String mAfter;

    public static LifeFragment newInstance() {
        return new LifeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = new RecyclerView(mActivity);
        mListView.setLayoutManager(new LinearLayoutManager(mActivity));
        mListView.setAdapter(new LifeAdapter());
        // The next page of topics loads when the last row shows.
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Null while there are no topics or the list can still scroll down; otherwise the
                // id of the last topic.
                String last = mTopics.isEmpty() || recyclerView.canScrollVertically(1) ? null
                        : mTopics.get(mTopics.size() - 1).id;
                // Comparing with mAfter sends one request per last topic, however many scroll
                // events arrive at the bottom.
                if (last != null && !last.equals(mAfter)) {
                    mAfter = last;
                    load(last);
                }
            }
        });
        return mListView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        manualRefresh();
    }

    /**
     * Loads the list afresh.
     */
    public void manualRefresh() {
        // Clearing the cursor makes late responses for earlier pages fail the check in load.
        mAfter = null;
        load(null);
    }

    /**
     * The first page with the cards, or the topics after the one whose id is after.
     */
    private void load(final String after) {
        // The final argument is true only for the first page.
        DiscoveryWebService.getInstance().getLifeList(true, 0, after, after == null,
                new MyAppServerGetTaskCallback<GetLifeListTask.QueryParams, GetLifeListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetLifeListTask.QueryParams queryParams, Void body, GetLifeListTask.ResJO resJO) {
                        // Example: a page after topic "t9" is still loading when the user
                        // refreshes. mAfter becomes null, so the "t9" response no longer matches
                        // and is dropped. A first-page response is never dropped by this check.
                        if (isViewDestroyed() || resJO.result == null || (after != null && !after.equals(mAfter))) {
                            return;
                        }
                        if (after == null) {
                            mRecommend.recommends = resJO.result.recommend;
                            mRecommend.signUrl = resJO.result.signurl;
                            // A new list, so the fresh topics replace the old ones instead of
                            // following them.
                            mTopics = new ArrayList<>();
                        }
                        if (resJO.result.topics != null) {
                            mTopics.addAll(resJO.result.topics);
                        }
                        // Redraws every row, the card included.
                        mListView.getAdapter().notifyDataSetChanged();
                    }
                });
    }

    /**
     * Row 0 is the recommend row, the topics follow.
     */
    private class LifeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // View type 0 is the card; type 1 is a topic.
            return position == 0 ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 0) {
                return new RecommendHolder(inflater.inflate(R.layout.life_recommend_item, parent, false));
            }
            return new TopicHolder(inflater.inflate(R.layout.life_topic_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Topic rows are shifted by one to make room for the card; for example, position 3
            // shows mTopics.get(2).
            if (position == 0) {
                ((RecommendHolder) holder).bindData(mRecommend);
            } else {
                ((TopicHolder) holder).bindData(mTopics.get(position - 1));
            }
        }

        @Override
        public int getItemCount() {
            // The card row is always there, even when there are no topics.
            return 1 + mTopics.size();
        }
    }
}
