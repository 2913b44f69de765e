package cn.obnotra.iov.app.discovery.carloopers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.discovery.carloopers.data.CarlooperInfo;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.HomeCarlooperTask;

import java.util.ArrayList;

/**
 * The discovery tab's car friends page: the carloopers near the user that pass the saved filter,
 * by nickname.
 */
public class CarloopersFragment extends BaseFragment {
    private ListView mListView;

    public static CarloopersFragment newInstance() {
        return new CarloopersFragment();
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
     * Loads the list afresh with the saved filter.
     */
    public void manualRefresh() {
        DiscoveryWebService.getInstance().postHomeCarloopers(true,
                SharedPreferencesUtils.getCarLooperFilter(mActivity), null, true,
                new MyAppServerTaskCallback<HomeCarlooperTask.QueryParams, String, HomeCarlooperTask.ResJO>() {
                    @Override
                    public void onSuccess(HomeCarlooperTask.QueryParams queryParams, String body, HomeCarlooperTask.ResJO resJO) {
                        if (isViewDestroyed()) {
                            return;
                        }
                        ArrayList<String> names = new ArrayList<>();
                        if (resJO.result != null) {
                            for (CarlooperInfo info : resJO.result) {
                                names.add(info.nickname);
                            }
                        }
                        mListView.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, names));
                    }
                });
    }
}
