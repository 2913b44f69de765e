/*
 * Runs the destination input page. The list under the search field shows the stored navigation
 * history, reloaded from NavSearchHistoryController on every resume, and on request the saved
 * addresses replace it. Tapping a listed place starts navigation at once and writes the place back
 * to the history as a navigation record, which moves it to the front. The search button hands the
 * trimmed keywords to the input location page. The map and voice entries open their own screens,
 * with the voice fragment added once and then only shown or hidden.
 */
package cn.obnotra.iov.app.navi.inputdest;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.drive.NavVoiceFragment;
import cn.obnotra.iov.app.drive.listener.OnSwitchFragmentListener;
import cn.obnotra.iov.app.navi.mapchooseloc.MapChooseLocActivity;
import cn.obnotra.iov.app.navi.searchhistory.NavSearchHistoryController;
import cn.obnotra.iov.app.navi.searchhistory.NaviAddrAdapter;
import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;
import cn.obnotra.iov.app.navi.setaddr.SetAddrActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.mitenix.kartor3.R;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;

import java.util.ArrayList;
import java.util.List;

/**
 * Entering a navigation destination: keywords searched on the input location page, a place of the
 * search history (or a saved address) navigated to at once, the map or the voice input.
 */
public class InputDestActivity extends BaseActivity implements OnSwitchFragmentListener,
        NaviAddrAdapter.OnAddrClickListener {
    /**
     * The type a saved address is set as when there is none yet (2 is a navigation).
     */
    private static final int FAVORITE_ADDR_TYPE = 1;


    @BindView(R.id.edit_clear_btn)
    ImageButton editClearBtn;
    @BindView(R.id.search_back)
    TextView mBack;
    @BindView(R.id.search_btn)
    TextView mSearchBtn;
    @BindView(R.id.search_input)
    EditText mSearchEdt;
    @BindView(R.id.search_progress)
    ProgressBar searchProgress;
    @BindView(R.id.content_layout)
    ViewGroup mContentLayout;
    @BindView(R.id.content_list)
    RecyclerView mContentRecycler;
    @BindView(R.id.recording_btn)
    View mVoiceBtn;

    /**
     * The car id from the starting intent, forwarded unchanged to every page and to the voice
     * fragment this one opens.
     */
    private String mCid;
    private NaviAddrAdapter mAdapter;
    private NavVoiceFragment mNavVoiceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCid = IntentExtra.getCarId(getIntent());
        setContentView(R.layout.activity_navi_input_dest);
        ButterKnife.bind(this);
        setPageInfoStatic();
        ViewUtils.visible(mBack, mSearchBtn);
        // The shared layout's own-location entry is hidden here; SetAddrActivity uses the same
        // layout and hides the saved-address entry instead.
        ViewUtils.gone(findViewById(R.id.my_location_view));
        mSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked after each edit, so the clear button shows only while the field holds
                // text; onClickClearBtn hides it again through this same callback.
                ViewUtils.setVisible(editClearBtn, s.length() > 0);
            }
        });
        mAdapter = new NaviAddrAdapter(this);
        mContentRecycler.setLayoutManager(new LinearLayoutManager(this));
        mContentRecycler.setAdapter(mAdapter);
        KartorMapNavigation.iniMapEngine(mActivity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume lists records of every kind, newest first. It also undoes the
        // saved-address filter of toFavoriteLocation, for example after returning from
        // SetAddrActivity.
        mAdapter.setData(NavSearchHistoryController.getNavSearchHistoryData(mActivity));
    }

    /**
     * Navigates from the last located position to the place and records it as navigated to.
     */
    @Override
    public void onAddrClick(NaviAddrInfo info) {
        // With no stored location, the start point is passed as null.
        GeoCodingAddressDO location = SharedPreferencesUtils.getLocationData(mActivity);
        KartorMapNavigation.startBaiduNavi(mActivity,
                location == null ? null : new KartorMapLatLng(location.lat, location.lng),
                new KartorMapLatLng(info.lat, info.lng));
        // Stored with id -1 and type 2, so the controller replaces any navigation record with the
        // same name and position and moves the place to the front. A tapped saved address has
        // another type, so it is not replaced; it gains a separate navigation copy.
        NavSearchHistoryController.addNavSearchHistoryData(mActivity, new NaviAddrInfo(-1L, info.name,
                info.lat, info.lng, info.address, info.city, info.cityCode, 2));
    }

    @OnClick(R.id.edit_clear_btn)
    void onClickClearBtn() {
        mSearchEdt.setText("");
    }

    @OnClick(R.id.search_back)
    void back() {
        finish();
    }

    @OnClick(R.id.search_btn)
    void onClickSearchBtn() {
        // Trimmed before the blank check, so input of only spaces shows the prompt toast and opens
        // nothing.
        String keywords = mSearchEdt.getText().toString().trim();
        if (MyTextUtils.isBlank(keywords)) {
            ToastUtils.show(mActivity, getString(R.string.navi_input_keywords));
            return;
        }
        ViewUtils.hideSoftInput(mActivity);
        // SetAddrActivity makes the same call, but passes its address type and false where this
        // page passes -1 and true.
        ActivityNav.car().startNaviInputLoc(mActivity, 1, -1, mCid, keywords, "", null, true, getPageInfo());
    }

    @OnClick(R.id.recording_btn)
    void toVoiceFragment() {
        switchToVoiceFragment();
        ViewUtils.hideSoftInput(mActivity);
    }

    @OnClick(R.id.map_choose_view)
    void toMapChooseLocation() {
        // Opened in its navigation use, with -1 for the address type and no result awaited;
        // SetAddrActivity opens the same page for collecting and waits for its result.
        startActivity(MapChooseLocActivity.newIntent(mActivity, getPageInfo(),
                MapChooseLocActivity.USE_TYPE_FOR_NAVI, -1, mCid));
    }

    /**
     * Lists the saved addresses instead of the search history; with none yet, one is set
     * (SetAddrActivity).
     */
    @OnClick(R.id.favorite_view)
    void toFavoriteLocation() {
        // Every record that is not type 2 counts as a saved address, whatever its own type.
        List<NaviAddrInfo> favorites = new ArrayList<>();
        for (NaviAddrInfo info : NavSearchHistoryController.getNavSearchHistoryData(mActivity)) {
            if (info.type != 2) {
                favorites.add(info);
            }
        }
        // With no saved address, the user is sent to set one as FAVORITE_ADDR_TYPE, and the list
        // keeps showing the history.
        if (favorites.isEmpty()) {
            ToastUtils.show(mActivity, getString(R.string.navi_no_favorite));
            Intent intent = new Intent(mActivity, SetAddrActivity.class);
            IntentExtra.setCarId(intent, mCid);
            IntentExtra.setNaviSetAddrType(intent, FAVORITE_ADDR_TYPE);
            IntentExtra.setPageInfo(intent, getPageInfo());
            startActivity(intent);
            return;
        }
        // Tapping one of these rows still goes through onAddrClick and navigates to that place.
        mAdapter.setData(favorites);
    }

    @Override
    public void showMapMask() {
    }

    @Override
    public void switchToVoiceFragment() {
        // Created once and reused, so only the first switch adds it; later switches show it again.
        if (mNavVoiceFragment == null) {
            mNavVoiceFragment = NavVoiceFragment.newInstance("");
        }
        // The jump data is reset on every switch, using the same 1 and -1 the search button
        // passes.
        mNavVoiceFragment.setToInputLocPage(true).setJumpData(mCid, 1, -1);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The isAdded check stops the same fragment instance from being added to the container
        // twice.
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
        // Skipped once the activity is finishing, and before the fragment has ever been created.
        if (mNavVoiceFragment != null && !isFinishing()) {
            getFragmentManager().beginTransaction().hide(mNavVoiceFragment).commit();
        }
    }
}
