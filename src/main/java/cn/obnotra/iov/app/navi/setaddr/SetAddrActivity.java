/*
 * Picks a place for one of the car's addresses and stores it in the search history under the
 * address type read from the intent. The list offers only places navigated to before (type 2
 * records). Tapping one, or choosing the current position, goes through saveAddr, which writes the
 * record and finishes with the result. Map picking and searches open other pages, and a RESULT_OK
 * from them is forwarded as this page's own result.
 */
package cn.obnotra.iov.app.navi.setaddr;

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
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.drive.NavVoiceFragment;
import cn.obnotra.iov.app.drive.listener.OnSwitchFragmentListener;
import cn.obnotra.iov.app.navi.mapchooseloc.MapChooseLocActivity;
import cn.obnotra.iov.app.navi.searchhistory.NavSearchHistoryController;
import cn.obnotra.iov.app.navi.searchhistory.NaviAddrAdapter;
import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavCar;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.mitenix.kartor3.R;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets one of the car's addresses (IntentExtra's address type): a place navigated to, the current
 * position, a place picked on the map or one searched for. Ends with RESULT_OK, the car id and the
 * address type once the address is saved.
 */
public class SetAddrActivity extends BaseActivity implements OnSwitchFragmentListener,
        NaviAddrAdapter.OnAddrClickListener {

    /**
     * Request code for the map picker, checked in onActivityResult alongside the one
     * ActivityNavCar defines.
     */
    private static final int REQUEST_MAP_CHOOSE = 1;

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

    private String mCid;
    /**
     * The address type to save under. It becomes the stored record's type and is passed to every
     * page opened from here.
     */
    private int mSetType;
    private NavVoiceFragment mNavVoiceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCid = IntentExtra.getCarId(getIntent());
        mSetType = IntentExtra.getNaviSetAddrType(getIntent());
        // Reuses the destination input layout; only the saved-address entry is hidden, so the
        // own-location entry stays for useMyLoc.
        setContentView(R.layout.activity_navi_input_dest);
        ButterKnife.bind(this);
        setPageInfoStatic();
        ViewUtils.visible(mBack, mSearchBtn);
        ViewUtils.gone(findViewById(R.id.favorite_view));
        mSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ViewUtils.setVisible(editClearBtn, s.length() > 0);
            }
        });
        List<NaviAddrInfo> navigated = new ArrayList<>();
        for (NaviAddrInfo info : NavSearchHistoryController.getNavSearchHistoryData(mActivity)) {
            // Only navigation records are offered; saved addresses of any type are left out.
            if (info.type == 2) {
                navigated.add(info);
            }
        }
        // A local adapter is enough, because the list is filled once here and never reloaded on
        // resume.
        NaviAddrAdapter adapter = new NaviAddrAdapter(this);
        adapter.setData(navigated);
        mContentRecycler.setLayoutManager(new LinearLayoutManager(this));
        mContentRecycler.setAdapter(adapter);
    }

    @Override
    public void onAddrClick(NaviAddrInfo info) {
        // The place is saved as a new record of mSetType. A record of that type with the same name
        // and position is replaced and keeps its id, while the navigation record stays.
        saveAddr(info.name, info.lat, info.lng, info.address, info.city, info.cityCode);
    }

    private void saveAddr(String name, double lat, double lng, String address, String city, String cityCode) {
        // Stored before the result is set, so the caller finds the address in the history once
        // this page returns.
        NavSearchHistoryController.addNavSearchHistoryData(mActivity,
                new NaviAddrInfo(-1L, name, lat, lng, address, city, cityCode, mSetType));
        Intent data = new Intent();
        IntentExtra.setCarId(data, mCid);
        IntentExtra.setNaviSetAddrType(data, mSetType);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of either request are passed through only on RESULT_OK; a cancelled pick leaves
        // this page open.
        if ((requestCode == REQUEST_MAP_CHOOSE || requestCode == ActivityNavCar.REQUEST_NAVI_SET_ADDR)
                && resultCode == RESULT_OK) {
            // The returned intent is forwarded as it is, so its extras come from the page that set
            // the address, not from saveAddr.
            setResult(RESULT_OK, data);
            finish();
        }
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
        String keywords = mSearchEdt.getText().toString().trim();
        // Blank or space-only input only shows the prompt.
        if (MyTextUtils.isBlank(keywords)) {
            ToastUtils.show(mActivity, getString(R.string.navi_input_keywords));
            return;
        }
        ViewUtils.hideSoftInput(mActivity);
        // Same call as on the destination page, but with mSetType in place of -1 and false in
        // place of true.
        ActivityNav.car().startNaviInputLoc(mActivity, 1, mSetType, mCid, keywords, "", null, false, getPageInfo());
    }

    @OnClick(R.id.recording_btn)
    void toVoiceFragment() {
        switchToVoiceFragment();
        ViewUtils.hideSoftInput(mActivity);
    }

    @OnClick(R.id.map_choose_view)
    void toMapChooseLocation() {
        // Started for a result under REQUEST_MAP_CHOOSE in the collecting use, so its RESULT_OK
        // ends this page too.
        startActivityForResult(MapChooseLocActivity.newIntent(mActivity, getPageInfo(),
                MapChooseLocActivity.USE_TYPE_FOR_COLLECT, mSetType, mCid), REQUEST_MAP_CHOOSE);
    }

    /**
     * Saves the last located position as the address.
     */
    @OnClick(R.id.my_location_view)
    void useMyLoc() {
        // Uses the stored location data, not a new fix; without it nothing is saved and a failure
        // toast appears.
        GeoCodingAddressDO location = SharedPreferencesUtils.getLocationData(mActivity);
        if (location == null) {
            ToastUtils.showFailure(mActivity, getString(R.string.position_fail_try_later));
            return;
        }
        // The name is the localised my-position string. The city name serves as both the address
        // text and the city, and its code comes from CityData.
        saveAddr(getString(R.string.my_position), location.lat, location.lng, location.addressCity,
                location.addressCity, CityData.getInstance(mActivity).getCityCode(location.addressCity));
    }

    @Override
    public void showMapMask() {
    }

    @Override
    public void switchToVoiceFragment() {
        if (mNavVoiceFragment == null) {
            mNavVoiceFragment = NavVoiceFragment.newInstance("");
        }
        // The jump data always uses search type 1 here, together with this page's address type.
        mNavVoiceFragment.setToInputLocPage(true).setJumpData(mCid, 1, mSetType);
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
}
