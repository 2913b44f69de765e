/*
 * Searches for places near the last stored position and shows them both as map markers and as a
 * pager of cards, one card per result. onCreate reads the car id, search kind, address type, city,
 * keywords and navigation flag from the intent, binds the views and starts the first search at
 * once. The answer arrives in onPoiSearch, which rebuilds mPois and the markers together so that
 * card positions match list indexes. Paging recentres the map on the card shown, and the
 * navigation button plans routes to that card while recording it in the history. The map manager
 * follows the activity's resume, stop and destroy.
 */
package cn.obnotra.iov.app.navi.inputloc;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.model.PoiNearbyOption;
import cn.obnotra.iov.app.bmap.model.PoiResult;
import cn.obnotra.iov.app.bmap.search.ISearch;
import cn.obnotra.iov.app.bmap.search.KartorSearch;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.drive.NavVoiceFragment;
import cn.obnotra.iov.app.drive.listener.OnSwitchFragmentListener;
import cn.obnotra.iov.app.navi.confirmroute.ConfirmRouteActivity;
import cn.obnotra.iov.app.navi.PoiResultEntity;
import cn.obnotra.iov.app.navi.searchhistory.NavSearchHistoryController;
import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.PoiSearchView;
import cn.obnotra.iov.app.widget.looppager.LoopRecyclerViewPager;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The places found for the keywords around the last located position (searchType 3 nearby, else
 * anywhere around): on the map and as cards; the routes to the card shown are planned
 * (ConfirmRouteActivity) to navigate it, or it is saved as the address being set.
 */
public class InputLocActivity extends BaseActivity implements OnSwitchFragmentListener,
        ISearch.OnPoiSearchListener, LoopRecyclerViewPager.OnPageChangedListener {

    /**
     * The radius passed to the nearby search when the search type is 3; every other type uses
     * RADIUS_AROUND.
     */
    private static final int RADIUS_NEARBY = 5000;
    private static final int RADIUS_AROUND = 50000;

    @BindView(R.id.search_input)
    EditText mSearchEdt;
    @BindView(R.id.search_btn)
    TextView mSearchBtn;
    @BindView(R.id.recording_btn)
    View mVoiceBtn;
    @BindView(R.id.search_back)
    TextView mSearchBack;
    @BindView(R.id.search_progress)
    ProgressBar searchProgress;
    @BindView(R.id.poi_pager)
    LoopRecyclerViewPager poiPager;
    @BindView(R.id.navi_layout)
    LinearLayout mNaviBtn;
    @BindView(R.id.view_pager_layout)
    LinearLayout mPoiPagerLayout;
    @BindView(R.id.kplay_arrow_layout)
    RelativeLayout mViewPagerArrowLayout;

    private String mCid;
    /**
     * Chooses the radius in onClickSearchBtn and is passed on to the voice fragment.
     */
    private int mSearchType;
    /**
     * -1 when no address is being set; any other value is handed to each result card through
     * setFavoriteData.
     */
    private int mSetAddrType;
    private String mCity;
    /**
     * Shows or hides the navigation button, and is passed on to ConfirmRouteActivity.
     */
    private boolean mForNavi;
    /**
     * The position the last search ran from; it is the start of the routes and the point each
     * result's distance is measured from.
     */
    private KartorMapLatLng mCenter;
    private KartorMapManager mMapManager;
    private KartorSearch mKartorSearch;
    private NavVoiceFragment mNavVoiceFragment;
    /**
     * The card data, in the order the search returned it. The pager adapter and onPageChanged
     * index into it directly, so it is replaced only as a whole, in onPoiSearch.
     */
    private final List<PoiResultEntity> mPois = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCid = IntentExtra.getCarId(getIntent());
        mSearchType = IntentExtra.getNaviSearchType(getIntent());
        mSetAddrType = IntentExtra.getNaviSetAddrType(getIntent());
        mCity = IntentExtra.getCityName(getIntent());
        mForNavi = IntentExtra.getIsNaviRelevant(getIntent());
        setContentView(R.layout.activity_navi_input_loc);
        ButterKnife.bind(this);
        setPageInfoStatic();
        ViewUtils.visible(mSearchBack, mSearchBtn);
        ViewUtils.setVisible(mNaviBtn, mForNavi);
        // The field only displays the keywords; because it is not focusable, a tap reaches
        // toInputDest instead of opening the keyboard.
        mSearchEdt.setFocusable(false);
        mSearchEdt.setText(IntentExtra.getKeywords(getIntent()));

        mMapManager = KartorMapManager.create(getApplicationContext(), getFragmentManager(), false);
        mKartorSearch = new KartorSearch();
        mKartorSearch.setOnPoiSearchListener(this);
        poiPager.setAdapter(new PoiAdapter());
        poiPager.setOnPageChangedListener(this);
        KartorMapNavigation.iniMapEngine(mActivity);
        // The search starts as soon as the page opens, using the keywords just put in the field.
        onClickSearchBtn();
    }

    @OnClick(R.id.search_btn)
    void onClickSearchBtn() {
        // The stored last location is read again on each search, so results centre on wherever the
        // position was last saved.
        mCenter = SharedPreferencesUtils.getLastLoc(mActivity);
        // A coordinate below 1 on either axis, for example lat 0 and lng 0, is treated as no
        // position; no search is sent.
        if (mCenter.lat < 1 || mCenter.lng < 1) {
            ToastUtils.showFailure(mActivity, getString(R.string.position_fail_try_later));
            return;
        }
        PoiNearbyOption option = new PoiNearbyOption();
        option.setKeyword(mSearchEdt.getText().toString());
        option.setLocation(mCenter);
        // Type 3 narrows the radius to RADIUS_NEARBY (5000); any other type uses RADIUS_AROUND
        // (50000).
        option.setRadius(mSearchType == 3 ? RADIUS_NEARBY : RADIUS_AROUND);
        // Asks for pages of ten results.
        option.setPageCapacity(10);
        // Hidden again when onPoiSearch runs.
        ViewUtils.visible(searchProgress);
        mKartorSearch.requestNearbyPoi(option);
    }

    @Override
    public void onPoiSearch(List<PoiResult> allPoi) {
        ViewUtils.gone(searchProgress);
        // Cards and markers are rebuilt together from scratch, so results of an earlier search
        // never mix with these.
        mPois.clear();
        mMapManager.clearMapMarkers();
        for (PoiResult poi : allPoi) {
            PoiResultEntity entity = new PoiResultEntity();
            entity.setType(2);
            entity.setName(poi.getName());
            entity.setAddress(poi.getAddress());
            // Every card gets the city from the intent rather than from the result, and onNavi
            // later turns that city into a city code.
            entity.setCity(mCity);
            entity.setLatitude(poi.getLocation().lat);
            entity.setLongitude(poi.getLocation().lng);
            // Distance is measured from mCenter, the same point the search used.
            entity.setDistance(KartorMapUtils.getDistance(mCenter, poi.getLocation()));
            mPois.add(entity);
            KartorMapMarker marker = new KartorMapMarker();
            marker.setLatLng(poi.getLocation());
            marker.setMarkerSrcId(R.drawable.near_marker_parking);
            mMapManager.addOverlayItem(marker);
        }
        // The adapter is notified before the empty check, so an empty result also clears the old
        // cards.
        poiPager.getAdapter().notifyDataSetChanged();
        if (mPois.isEmpty()) {
            ViewUtils.gone(mPoiPagerLayout);
            ToastUtils.show(mActivity, getString(R.string.no_search_recult));
            return;
        }
        ViewUtils.visible(mPoiPagerLayout);
        // The arrows show only with two or more cards; with exactly one they stay hidden.
        ViewUtils.setVisible(mViewPagerArrowLayout, mPois.size() > 1);
        // Each new result set starts at its first card.
        poiPager.setCurrentPosition(0);
    }

    @Override
    public void onPageChanged(int position) {
        // position indexes mPois directly, so it must lie within the current results.
        PoiResultEntity poi = mPois.get(position);
        mMapManager.setCenter(new KartorMapLatLng(poi.getLatitude(), poi.getLongitude()));
    }

    @OnClick(R.id.navi_layout)
    void onNavi() {
        // Plans routes from the searched centre, not a fresh location, to the card shown. It then
        // records that place as a navigation (type 2), with the city code looked up from its city
        // name.
        PoiResultEntity poi = mPois.get(poiPager.getCurrentPosition());
        startActivity(ConfirmRouteActivity.newIntent(mActivity, getPageInfo(), mCenter,
                new KartorMapLatLng(poi.getLatitude(), poi.getLongitude()), mForNavi));
        NavSearchHistoryController.addNavSearchHistoryData(mActivity, new NaviAddrInfo(-1L, poi.getName(),
                poi.getLatitude(), poi.getLongitude(), poi.getAddress(), poi.getCity(),
                CityData.getInstance(mActivity).getCityCode(poi.getCity()), 2));
    }

    @OnClick(R.id.left_arrow)
    void onLeftArrowClick() {
        poiPager.setCurrentPosition(poiPager.getCurrentPosition() - 1);
    }

    @OnClick(R.id.right_arrow)
    void onRightArrowClick() {
        poiPager.setCurrentPosition(poiPager.getCurrentPosition() + 1);
    }

    @OnClick(R.id.search_input)
    void toInputDest() {
        // finish removes this page, so going back from the destination page does not return to
        // these results.
        ActivityNav.car().startNaviConfirmDest(mActivity, mCid, getPageInfo());
        finish();
    }

    @OnClick(R.id.search_back)
    void back() {
        finish();
    }

    @OnClick(R.id.recording_btn)
    void toVoiceFragment() {
        switchToVoiceFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map manager is driven through the same lifecycle calls as the activity.
        mMapManager.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapManager.onStop();
    }

    @Override
    protected void onDestroy() {
        // Map and search are released before super.onDestroy runs.
        mMapManager.onDestroy();
        mKartorSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void showMapMask() {
    }

    @Override
    public void switchToVoiceFragment() {
        if (mNavVoiceFragment == null) {
            mNavVoiceFragment = NavVoiceFragment.newInstance("");
        }
        // Unlike the destination page, the jump data here carries this page's own search type and
        // address type forward.
        mNavVoiceFragment.setToInputLocPage(true).setJumpData(mCid, mSearchType, mSetAddrType);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (!mNavVoiceFragment.isAdded()) {
            ft.add(R.id.fragemnt_content, mNavVoiceFragment);
        } else {
            ft.show(mNavVoiceFragment);
        }
        ft.commit();
    }

    @Override
    public void switchToKPlayFragment() {
    }

    @Override
    public void switchToMapFragment() {
    }

    @Override
    public void switchToNearFragment(String poiKeywords) {
    }

    @Override
    public void hideVoiceFragment() {
        if (mNavVoiceFragment != null && !isFinishing()) {
            getFragmentManager().beginTransaction().hide(mNavVoiceFragment).commit();
        }
    }

    private class PoiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each card is built in code rather than inflated, and stretched to the list's width.
            PoiSearchView view = new PoiSearchView(parent.getContext(), null);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Cards get saving data only when an address is being set, that is, when the address
            // type is not -1; the third argument is always 0 here.
            if (mSetAddrType != -1) {
                view.setFavoriteData(mCid, mSetAddrType, 0);
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        /**
         * Each card gets its index, its place and the total count, so it can show where it stands
         * among the results.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((PoiSearchView) holder.itemView).bindData(position, mPois.get(position), mPois.size(), false);
        }

        @Override
        public int getItemCount() {
            return mPois.size();
        }
    }
}
