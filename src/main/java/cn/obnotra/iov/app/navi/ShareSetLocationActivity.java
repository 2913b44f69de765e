/*
 * Runs a nearby keyword search around the last saved location, turns each hit into a
 * PoiResultEntity with its distance from that center, and shows the hits as looping cards over the
 * map. Paging the cards recenters the map on the current card, the arrow buttons step the pager,
 * and tapping a card returns that card's place with RESULT_OK. The map manager follows the
 * activity's resume, stop and destroy calls. A voice fragment can be shown over the content area
 * through the OnSwitchFragmentListener methods, several of which are empty here.
 */
package cn.obnotra.iov.app.navi;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.PoiNearbyOption;
import cn.obnotra.iov.app.bmap.model.PoiResult;
import cn.obnotra.iov.app.bmap.search.ISearch;
import cn.obnotra.iov.app.bmap.search.KartorSearch;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.drive.NavVoiceFragment;
import cn.obnotra.iov.app.drive.listener.OnSwitchFragmentListener;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.obnotra.iov.app.widget.PoiSearchView;
import cn.obnotra.iov.app.widget.looppager.LoopRecyclerViewPager;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the place to share: the places named by the keywords around the last position are shown
 * as cards; tapping one ends the screen with RESULT_OK, its name (IntentExtra's keywords) and
 * position.
 */
public class ShareSetLocationActivity extends BaseActivity implements OnSwitchFragmentListener,
        ISearch.OnPoiSearchListener, LoopRecyclerViewPager.OnPageChangedListener {

    /**
     * Search radius handed to PoiNearbyOption together with the center.
     */
    private static final int SEARCH_RADIUS = 50000;

    @BindView(R.id.search_input)
    EditText mSearchEdt;
    @BindView(R.id.edit_clear_btn)
    Button editClearBtn;
    @BindView(R.id.search_progress)
    ProgressBar searchProgress;
    @BindView(R.id.road_condition_cb)
    MapTrafficSwitchButton mMapTrafficSwitchButton;
    @BindView(R.id.map_action_layout)
    LinearLayout mMapActionLayout;
    @BindView(R.id.poi_pager)
    LoopRecyclerViewPager poiPager;
    @BindView(R.id.view_pager_layout)
    RelativeLayout mPoiPagerLayout;
    @BindView(R.id.kplay_arrow_layout)
    RelativeLayout mViewPagerArrowLayout;

    private KartorMapManager mMapManager;
    private KartorSearch mKartorSearch;
    /**
     * Center of the latest search; onPoiSearch measures every hit's distance from it, so it is set
     * before each search is requested.
     */
    private KartorMapLatLng mCenter;
    private NavVoiceFragment mNavVoiceFragment;
    /**
     * Backing list of the card pager, rebuilt on each search result, so adapter positions index it
     * directly.
     */
    private final List<PoiResultEntity> mPois = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_set_location);
        ButterKnife.bind(this);
        setPageInfoStatic();
        // Its lifecycle calls are forwarded from onResume, onStop and onDestroy below.
        mMapManager = KartorMapManager.create(getApplicationContext(), getFragmentManager());
        mMapTrafficSwitchButton.setMapManager(mMapManager);
        mKartorSearch = new KartorSearch();
        mKartorSearch.setOnPoiSearchListener(this);
        // The adapter is attached before any search, so the pager starts empty; getItemCount reads
        // mPois.
        poiPager.setAdapter(new PoiAdapter());
        poiPager.setOnPageChangedListener(this);
    }

    @OnClick(R.id.search_btn)
    void onClickSearchBtn() {
        String keywords = mSearchEdt.getText().toString().trim();
        // Blank or whitespace-only input shows a toast and starts no search, so mCenter and the
        // current cards stay as they were.
        if (MyTextUtils.isBlank(keywords)) {
            ToastUtils.show(mActivity, getString(R.string.navi_input_keywords));
            return;
        }
        // The saved last location, not a live fix, is the center; it is kept in mCenter so the
        // results can be measured against the same point.
        mCenter = SharedPreferencesUtils.getLastLoc(mActivity);
        PoiNearbyOption option = new PoiNearbyOption();
        option.setKeyword(keywords);
        option.setLocation(mCenter);
        option.setRadius(SEARCH_RADIUS);
        option.setPageCapacity(10);
        // The progress bar stays visible until onPoiSearch hides it.
        ViewUtils.visible(searchProgress);
        ViewUtils.hideSoftInput(mActivity);
        mKartorSearch.requestNearbyPoi(option);
    }

    @Override
    public void onPoiSearch(List<PoiResult> allPoi) {
        ViewUtils.gone(searchProgress);
        // Results replace the old ones rather than being appended, so old cards vanish even when
        // the new search finds nothing.
        mPois.clear();
        for (PoiResult poi : allPoi) {
            PoiResultEntity entity = new PoiResultEntity();
            entity.setType(2);
            entity.setName(poi.getName());
            entity.setAddress(poi.getAddress());
            entity.setLatitude(poi.getLocation().lat);
            entity.setLongitude(poi.getLocation().lng);
            // Distance is measured from mCenter, the point searched around, not from the current
            // map location.
            entity.setDistance(KartorMapUtils.getDistance(mCenter, poi.getLocation()));
            mPois.add(entity);
        }
        // The adapter is notified only after the list is rebuilt, so the pager never binds
        // positions of a half-filled list.
        poiPager.getAdapter().notifyDataSetChanged();
        // An empty result hides the card area and the toast explains it; the arrows appear only
        // when there are at least two cards to step between.
        ViewUtils.setVisible(mPoiPagerLayout, !mPois.isEmpty());
        if (mPois.isEmpty()) {
            ToastUtils.show(mActivity, getString(R.string.no_search_recult));
            return;
        }
        ViewUtils.setVisible(mViewPagerArrowLayout, mPois.size() > 1);
        // Each new result set starts again from the first card.
        poiPager.setCurrentPosition(0);
    }

    @Override
    public void onPageChanged(int position) {
        // position is used as a direct index into mPois, so it has to be an adapter position from
        // 0 to size minus 1.
        PoiResultEntity poi = mPois.get(position);
        mMapManager.setCenter(new KartorMapLatLng(poi.getLatitude(), poi.getLongitude()));
    }

    /**
     * The name travels as the keywords extra and the coordinates as the position extra; the
     * calling screen reads both from the result intent once this activity finishes.
     */
    private void choose(PoiResultEntity poi) {
        Intent data = new Intent();
        IntentExtra.setKeywords(data, poi.getName());
        IntentExtra.setPosition(data, poi.getLatitude(), poi.getLongitude());
        setResult(RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.edit_clear_btn)
    void onClickClearBtn() {
        mSearchEdt.setText("");
    }

    @OnClick(R.id.person_nav_btn)
    void onClickPersonBtn() {
        // Centers on the live location when the map has one; otherwise it shows a failure toast
        // and leaves the map where it is.
        if (mMapManager.getCurrLocation() != null) {
            mMapManager.setCenter(mMapManager.getCurrLocation());
        } else {
            ToastUtils.showFailure(mActivity, getString(R.string.position_fail_try_later));
        }
    }

    @OnClick(R.id.left_arrow)
    void onLeftArrowClick() {
        // Steps back one card; what happens before the first card or after the last is up to
        // LoopRecyclerViewPager.
        poiPager.setCurrentPosition(poiPager.getCurrentPosition() - 1);
    }

    @OnClick(R.id.right_arrow)
    void onRightArrowClick() {
        poiPager.setCurrentPosition(poiPager.getCurrentPosition() + 1);
    }

    @OnClick(R.id.recording_btn)
    void toVoiceFragment() {
        switchToVoiceFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapManager.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapManager.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the map and the search object created in onCreate before the activity itself is
        // torn down.
        mMapManager.onDestroy();
        mKartorSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void showMapMask() {
    }

    @Override
    public void switchToVoiceFragment() {
        // The fragment is made once and kept; later calls show it again after hideVoiceFragment
        // has hidden it.
        if (mNavVoiceFragment == null) {
            mNavVoiceFragment = NavVoiceFragment.newInstance("");
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // A fragment that is already added can't be added again, so in that case it is only shown.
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
        // The finishing check keeps a hide transaction from being committed while the activity is
        // closing.
        if (mNavVoiceFragment != null && !isFinishing()) {
            getFragmentManager().beginTransaction().hide(mNavVoiceFragment).commit();
        }
    }

    /**
     * Each card is a PoiSearchView bound to one entry of mPois; tapping a card returns that place
     * through choose.
     */
    private class PoiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PoiSearchView view = new PoiSearchView(parent.getContext(), null);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Final so that the click listener keeps this card's place, the one bound at this
            // position.
            final PoiResultEntity poi = mPois.get(position);
            ((PoiSearchView) holder.itemView).bindData(position, poi, mPois.size(), false);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(poi);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mPois.size();
        }
    }
}
