/*
 * Lets the user pick one car brand to filter the carloopers by. The list starts empty. When the
 * server's car models arrive, their brand names fill mBrands and an adapter shows them. A tap
 * saves a MORE filter with that brand, returns RESULT_OK and closes the screen.
 */
package cn.obnotra.iov.app.discovery.carloopers;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.carloopers.data.CarLooperFilter;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCarModelsTask;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The carloopers' "more" filter: a car brand from the server's catalogue, which the carloopers'
 * cars must be of. The choice is saved as a MORE filter (its condition under "brand" in mValue)
 * and answered with RESULT_OK; back leaves the filter as it was.
 */
public class CarlooperFilterActivity extends BaseActivity {
    private ListView mListView;
    /**
     * Brand names in the order the server sends them, so a row's position is its index in this
     * list.
     */
    private List<String> mBrands = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView = new ListView(this);
        setContentWithHeader(getString(R.string.car_looper_filter_more), mListView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarLooperFilter filter = new CarLooperFilter();
                filter.mType = CarLooperFilter.CarlooperSearchType.MORE;
                filter.mValue = new HashMap<>();
                // The new filter holds only the brand condition. For example, tapping the third
                // row stores mBrands.get(2) under "brand".
                filter.mValue.put("brand", mBrands.get(position));
                SharedPreferencesUtils.saveCarLooperFilter(mActivity, filter);
                // Leaving by back sets no result, which the caller receives as RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        });
        CarWebService.getInstance().getCarModels(null,
                new MyAppServerGetTaskCallback<GetCarModelsTask.QueryParams, GetCarModelsTask.ResJO>() {
                    @Override
                    public void onSuccess(GetCarModelsTask.QueryParams queryParams, Void body, GetCarModelsTask.ResJO resJO) {
                        for (GetCarModelsTask.ResJO.Brand brand : resJO.result.brands) {
                            mBrands.add(brand.name);
                        }
                        // The adapter is created only after the brands have arrived, so the click
                        // listener never gets a position outside mBrands.
                        mListView.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, mBrands));
                    }

                    @Override
                    public boolean acceptResp() {
                        // Reports whether the response is still wanted: it is not once this
                        // activity is destroyed and its list is gone.
                        return !isDestroyedCompat();
                    }
                });
    }
}
