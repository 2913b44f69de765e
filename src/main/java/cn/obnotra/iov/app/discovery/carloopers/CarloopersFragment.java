package cn.obnotra.iov.app.discovery.carloopers;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.discovery.carloopers.data.CarlooperInfo;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.HomeCarlooperTask;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The discovery tab's car friends page: the carloopers near the user that pass the saved filter,
 * each in a VHForCarlooper row (with their cars; a tap opens their home).
 */
public class CarloopersFragment extends BaseFragment {
    private RecyclerView mListView;
    private List<CarlooperInfo> mCarloopers = new ArrayList<>();
    /**
     * The carlooper after whom the last page was asked for.
     */
    private String mAfter;
    /**
     * Counts the fresh loads, so that answers asked for before the latest one are dropped.
     */
    private int mGeneration;

    public static CarloopersFragment newInstance() {
        return new CarloopersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = new RecyclerView(mActivity);
        mListView.setLayoutManager(new LinearLayoutManager(mActivity));
        mListView.setAdapter(new RecyclerView.Adapter<VHForCarlooper>() {
            @Override
            public VHForCarlooper onCreateViewHolder(ViewGroup parent, int viewType) {
                return new VHForCarlooper(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.carlooper_item, parent, false));
            }

            @Override
            public void onBindViewHolder(VHForCarlooper holder, int position) {
                holder.bindData(mCarloopers.get(position));
            }

            @Override
            public int getItemCount() {
                return mCarloopers.size();
            }
        });
        // The next page loads when the last row shows.
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                String last = mCarloopers.isEmpty() || recyclerView.canScrollVertically(1) ? null
                        : mCarloopers.get(mCarloopers.size() - 1).uid;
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
     * Loads the list afresh with the saved filter.
     */
    public void manualRefresh() {
        mAfter = null;
        mGeneration++;
        load(null);
    }

    /**
     * The first page, or the page after the carlooper whose id is after.
     */
    private void load(final String after) {
        final int generation = mGeneration;
        DiscoveryWebService.getInstance().postHomeCarloopers(true,
                SharedPreferencesUtils.getCarLooperFilter(mActivity), after, after == null,
                new MyAppServerTaskCallback<HomeCarlooperTask.QueryParams, String, HomeCarlooperTask.ResJO>() {
                    @Override
                    public void onSuccess(HomeCarlooperTask.QueryParams queryParams, String body, HomeCarlooperTask.ResJO resJO) {
                        if (isViewDestroyed() || generation != mGeneration) {
                            return;
                        }
                        if (after == null) {
                            mCarloopers = new ArrayList<>();
                        }
                        if (resJO.result != null) {
                            mCarloopers.addAll(resJO.result);
                        }
                        mListView.getAdapter().notifyDataSetChanged();
                    }
                });
    }
}
