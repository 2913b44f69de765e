package cn.obnotra.iov.app.discovery.life;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetLifeListTask;

import java.util.ArrayList;

/**
 * The discovery tab's life page: the recommendations near the user, by title.
 */
public class LifeFragment extends BaseFragment {
    private ListView mListView;

    public static LifeFragment newInstance() {
        return new LifeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = new ListView(mActivity);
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
        DiscoveryWebService.getInstance().getLifeList(true, 0, null, true,
                new MyAppServerGetTaskCallback<GetLifeListTask.QueryParams, GetLifeListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetLifeListTask.QueryParams queryParams, Void body, GetLifeListTask.ResJO resJO) {
                        if (isViewDestroyed()) {
                            return;
                        }
                        ArrayList<String> titles = new ArrayList<>();
                        if (resJO.result != null && resJO.result.recommend != null) {
                            for (GetLifeListTask.ResJO.Recommend recommend : resJO.result.recommend) {
                                titles.add(recommend.name);
                            }
                        }
                        mListView.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, titles));
                    }
                });
    }
}
