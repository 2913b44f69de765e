/*
 * Lets the user find a place near their last known position by keyword and hands the chosen place
 * back to the caller. A tap on the search button reads the last location saved in preferences and
 * asks KartorSearch for nearby places. The results arrive in onPoiSearch, which fills mPois and
 * the list rows in the same order. A tap on a row looks up that index in mPois, puts the place's
 * name and location in the result, and closes the screen. The search object is created in onCreate
 * and released in onDestroy.
 */
package cn.obnotra.iov.app.discovery.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.PoiNearbyOption;
import cn.obnotra.iov.app.bmap.model.PoiResult;
import cn.obnotra.iov.app.bmap.search.ISearch;
import cn.obnotra.iov.app.bmap.search.KartorSearch;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the places near the user for a group's address; the place picked comes back with
 * RESULT_OK, its name in IntentExtra's content and its position in IntentExtra's location.
 */
public class GroupAlterAddressSearchActivity extends BaseActivity implements ISearch.OnPoiSearchListener {
    /**
     * Passed unchanged as the radius of the nearby search.
     */
    private static final int RADIUS = 50000;

    @BindView(R.id.list_group_position)
    ListView mListView;
    @BindView(R.id.search_input)
    EditText mEditText;
    @BindView(R.id.search_btn)
    TextView mSearchButton;
    @BindView(R.id.search_back)
    TextView mBack;

    /**
     * Its listener is this activity, so every search result lands in onPoiSearch.
     */
    private KartorSearch mKartorSearch;
    private final List<PoiResult> mPois = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_alter_address_search);
        ButterKnife.bind(this);
        mKartorSearch = new KartorSearch();
        mKartorSearch.setOnPoiSearchListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions match mPois indexes because onPoiSearch builds the rows from the
                // same list, in the same order.
                PoiResult poi = mPois.get(position);
                Intent data = new Intent();
                IntentExtra.setContent(data, poi.getName());
                IntentExtra.setLocation(data, poi.getLocation());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @OnClick(R.id.search_btn)
    void goSearch() {
        KartorMapLatLng center = SharedPreferencesUtils.getLastLoc(mActivity);
        // A coordinate below 1 on either axis counts as no position yet. In that case no search is
        // sent and the user is asked to try later.
        if (center.lat < 1 || center.lng < 1) {
            ToastUtils.showFailure(mActivity, getString(R.string.position_fail_try_later));
            return;
        }
        PoiNearbyOption option = new PoiNearbyOption();
        // Leading and trailing spaces are dropped from the keyword, and each page asks for at most
        // 20 places.
        option.setKeyword(mEditText.getText().toString().trim());
        option.setLocation(center);
        option.setRadius(RADIUS);
        option.setPageCapacity(20);
        mKartorSearch.requestNearbyPoi(option);
    }

    @Override
    public void onPoiSearch(List<PoiResult> allPoi) {
        // Each search replaces the earlier results instead of adding to them.
        mPois.clear();
        mPois.addAll(allPoi);
        List<String> items = new ArrayList<>();
        for (PoiResult poi : allPoi) {
            // Each row shows the place's name and address as two lines of one text item.
            items.add(poi.getName() + "\n" + poi.getAddress());
        }
        mListView.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, items));
    }

    @OnClick(R.id.search_back)
    void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the search object created in onCreate.
        mKartorSearch.destroy();
    }
}
