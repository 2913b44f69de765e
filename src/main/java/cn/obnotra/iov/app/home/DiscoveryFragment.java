/*
 * Shows a two-tab discovery screen: a life feed on page 0 and a car-friend list on page 1, in a
 * ViewPager driven by sliding tabs. The child fragments are built lazily and once per instance by
 * delayLoad, which is called by the host or by onViewCreated when setDefaultLoad came first. The
 * current tab decides which action is visible: the publish button on the life page, or the filter
 * label on the car-friend page. The car-friend filter lives in SharedPreferences. The filter menu
 * writes it, setFilterText reads it to label the filter view, and refreshFilterData relabels the
 * view and reloads page 1. A single action dialog and item list are shared by the filter and
 * publish menus, and both are refilled each time one opens.
 */
package cn.obnotra.iov.app.home;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Unbinder;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.discovery.carloopers.CarlooperFilterActivity;
import cn.obnotra.iov.app.discovery.carloopers.CarloopersFragment;
import cn.obnotra.iov.app.discovery.carloopers.data.CarLooperFilter;
import cn.obnotra.iov.app.discovery.carloopers.search.SearchAllActivity;
import cn.obnotra.iov.app.discovery.life.LifeFragment;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.util.ui.MyFragmentUtils;
import cn.obnotra.iov.app.widget.SlidingTabLayout;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryFragment extends BaseFragment {
    private Unbinder unbinder;
    /**
     * Passed to startActivityForResult for the full filter screen and matched again in
     * onActivityResult.
     */
    public static final int REQUESTCODE_CARLOOPER_FILTER = 1;

    /**
     * Created on the first menu open and reused afterward; each menu replaces its items and click
     * listener before showing it.
     */
    private CommonActionDialog dialog;
    /**
     * Shared item list for both menus; it is cleared before every refill so entries do not pile up
     * across openings.
     */
    private List<ActionDialogAdapter.FontColor> mFontColorList = new ArrayList<>();

    /**
     * Static, so it is per process rather than per instance: only the first onViewCreated in the
     * process resets the saved filters.
     */
    public static boolean mFirstLoading = true;

    /**
     * Becomes true after the first delayLoad, so initFragments runs at most once for this
     * instance.
     */
    private boolean mDelayLoadData;
    /**
     * Updated by the tab listener and read by manualRefreshPage to pick which child to refresh; it
     * starts at 0, the life page.
     */
    private int mCurrPagePosition;
    private FindAdapter mAdapter;

    private boolean isDefaultLoad;

    /**
     * Marks that the pages should load as soon as the view exists; onViewCreated consumes the flag
     * and resets it.
     */
    public void setDefaultLoad() {
        isDefaultLoad = true;
    }

    @BindView(R.id.sliding_tab_layout) SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.find_pager) ViewPager mFindPager;
    @BindView(R.id.publish_topic_btn) ImageButton mPublishTopicBtn;

    @BindView(R.id.carloopers_filter_tv) TextView mCarloopersFilterTv;

    public DiscoveryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_discovery, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before setFilterText below, which writes to the bound filter text
        // view.
        unbinder = ButterKnife.bind(this, view);
        view.findViewById(R.id.discovery_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, SearchAllActivity.class));
            }
        });

        // On the first view creation in the process, the life filter type is reset to 0 and the
        // car-friend filter to a default CarLooperFilter, so the screen starts unfiltered.
        if (mFirstLoading) {
            SharedPreferencesUtils.saveLifeLastFilterType(0);
            // 第一次进入;默认显示全部
            SharedPreferencesUtils.saveCarLooperFilter(mActivity, new CarLooperFilter());
            mFirstLoading = false;
        }
        setFilterText();
        // Loads the pages now only if setDefaultLoad asked for it; otherwise the host is expected
        // to call delayLoad later.
        if (isDefaultLoad) {
            delayLoad();
            isDefaultLoad = false;
        }
    }

    /**
     * The list order fixes the page positions (0 is life, 1 is car friends), and the adapter
     * titles, manualRefreshPage and refreshFilterData all index by those positions.
     */
    private void initFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(LifeFragment.newInstance());
        fragments.add(CarloopersFragment.newInstance());

        // The child fragment manager ties the page fragments to this fragment's lifecycle instead
        // of the activity's.
        mAdapter = new FindAdapter(MyFragmentUtils.getChildFragmentManager(this));
        mAdapter.setList(fragments);

        mFindPager.setAdapter(mAdapter);
        mSlidingTabLayout.setViewPager(mFindPager);
        mSlidingTabLayout.setOnPageChangedListener(new SlidingTabLayout.OnPageChangedListener() {
            @Override
            public void onPageChanged(int page) {
                mCurrPagePosition = page;
                // Example: switching to page 1 makes the filter label visible and hides the
                // publish button, and page 0 does the reverse.
                ViewUtils.visible(page == 0 ? mPublishTopicBtn : mCarloopersFilterTv);
                ViewUtils.gone(page == 0 ? mCarloopersFilterTv : mPublishTopicBtn);
            }
        });
    }

    /**
     * Idempotent: once the pages exist, later calls do nothing.
     */
    public void delayLoad() {
        if (!mDelayLoadData) {
            initFragments();
            mDelayLoadData = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a timed statistics event that onPause ends under the same id, so it measures the
        // time the screen is in the foreground.
        KartorStatsCommonAgent.onStartTimeEvent("2201");
    }

    @Override
    public void onPause() {
        super.onPause();
        KartorStatsCommonAgent.onEndTimeEvent(mActivity, "2201");
    }

    @Override
    public void onDestroyView() {
        // Releases the view fields bound in onViewCreated so they do not outlive this view.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Requires delayLoad to have run, since mAdapter is only assigned in initFragments.
     */
    public void manualRefreshPage() {
        Fragment fragment = mAdapter.getItem(mCurrPagePosition);
        // The casts rely on initFragments putting LifeFragment at 0 and CarloopersFragment at 1.
        if (mCurrPagePosition == 0) {
            ((LifeFragment) fragment).manualRefresh();
        } else if (mCurrPagePosition == 1) {
            ((CarloopersFragment) fragment).manualRefresh();
        }
    }

    @OnClick({R.id.publish_topic_btn, R.id.carloopers_filter_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.publish_topic_btn:
                // Each branch logs its own statistics event id before opening the matching menu.
                KartorStatsCommonAgent.onEvent(mActivity, "1500001001");
                // 弹框是发文字还是发照片
                showUploadImageDialog();
                break;
            case R.id.carloopers_filter_tv:
                KartorStatsCommonAgent.onEvent(mActivity, "1500007001");
                showFilterDialog();
                break;
        }
    }

    @OnLongClick(R.id.publish_topic_btn)
    boolean longClick() {
        // A long press skips the camera/album menu and opens the publish screen directly with
        // empty text and mode 0; returning true consumes the press.
        KartorStatsCommonAgent.onEvent(mActivity, "1500001002");
        ActivityNav.discovery().startPublishTopic(mActivity, "", 0, ((BaseActivity) mActivity).getPageInfo());
        return true;
    }

    /**
     * Adds tab titles to the pager adapter; titles are indexed by page position, so they must stay
     * in the same order as the fragments list.
     */
    private class FindAdapter extends MainPagerAdapter {
        /**
         * Titles are resolved from the application context once, when the adapter is created.
         */
        private String[] mTabTitles = new String[]{
                AppHelper.getInstance().getContext().getString(R.string.common_text_title_live),
                AppHelper.getInstance().getContext().getString(R.string.common_text_title_car_friend)};

        public FindAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }
    }

    /**
     * 车友筛选弹框
     */
    private void showFilterDialog() {
        mFontColorList.clear();
        if (dialog == null) {
            dialog = new CommonActionDialog(mActivity);
        }
        // One menu entry is added per string in the array, and the switch below treats indices 0
        // to 4 as all, male, female, car club and more.
        String[] carLooperFilter = getResources().getStringArray(R.array.car_looper_filter);
        for (int i = 0; i < carLooperFilter.length; i++) {
            ActionDialogAdapter.FontColor dialogContent = new ActionDialogAdapter.FontColor(
                    carLooperFilter[i]);
            mFontColorList.add(dialogContent);
        }
        dialog.addDialogContent(mFontColorList);
        dialog.addOnClickListener(new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(int position) {
                // The dialog is closed before acting, so it is not left open behind a new activity
                // or a refresh.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A fresh filter is built with only its type set, so a quick choice replaces any
                // filter saved earlier by the full filter screen.
                CarLooperFilter carLooperFilter = new CarLooperFilter();
                switch (position) {
                    case 0:// 全部
                        KartorStatsCommonAgent.onEvent(mActivity,
                                "1500008001",
                                "1");
                        carLooperFilter.mType = CarLooperFilter.CarlooperSearchType.ALL;
                        SharedPreferencesUtils.saveCarLooperFilter(mActivity, carLooperFilter);
                        refreshFilterData();
                        break;
                    case 1:// 男
                        KartorStatsCommonAgent.onEvent(mActivity,
                                "1500008001",
                                "2");
                        carLooperFilter.mType = CarLooperFilter.CarlooperSearchType.MAN;
                        SharedPreferencesUtils.saveCarLooperFilter(mActivity, carLooperFilter);
                        refreshFilterData();
                        break;
                    case 2:// 女
                        KartorStatsCommonAgent.onEvent(mActivity,
                                "1500008001",
                                "3");
                        carLooperFilter.mType = CarLooperFilter.CarlooperSearchType.WOMAN;
                        SharedPreferencesUtils.saveCarLooperFilter(mActivity, carLooperFilter);
                        refreshFilterData();
                        break;
                    case 3:// 车友会
                        KartorStatsCommonAgent.onEvent(mActivity,
                                "1500008001",
                                "4");
                        carLooperFilter.mType = CarLooperFilter.CarlooperSearchType.GROUP;
                        SharedPreferencesUtils.saveCarLooperFilter(mActivity, carLooperFilter);
                        refreshFilterData();
                        break;
                    case 4:// 更多
                        KartorStatsCommonAgent.onEvent(mActivity,
                                "1500008001",
                                "5");
                        // "More" saves nothing here; it opens the full filter screen, and
                        // onActivityResult refreshes when that screen returns successfully.
                        Intent intent = new Intent();
                        intent.setClass(mActivity, CarlooperFilterActivity.class);
                        startActivityForResult(intent, REQUESTCODE_CARLOOPER_FILTER);
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * With no saved filter, or with the ALL type, the label shows the plain filter text; each
     * other type shows its own label.
     */
    private void setFilterText(){
        CarLooperFilter carLooperFilter = SharedPreferencesUtils.getCarLooperFilter(mActivity);
        if (carLooperFilter == null) {
            mCarloopersFilterTv.setText(mActivity.getResources().getString(R.string.car_looper_filter));
        } else {
            switch (carLooperFilter.mType) {
                case ALL:// 全部
                    mCarloopersFilterTv.setText(mActivity.getResources().getString(R.string.car_looper_filter));
                    break;
                case MAN:// 男
                    mCarloopersFilterTv.setText(mActivity.getResources().getString(R.string.car_looper_filter_man));
                    break;
                case WOMAN:// 女
                    mCarloopersFilterTv.setText(mActivity.getResources().getString(R.string.car_looper_filter_woman));
                    break;
                case GROUP:// 车友会
                    mCarloopersFilterTv.setText(mActivity.getResources().getString(R.string.group));
                    break;
                case MORE:// 更多
                    mCarloopersFilterTv.setText(mActivity.getResources().getString(R.string.car_looper_filter_more));
                    break;
                default:
                    mCarloopersFilterTv.setText(mActivity.getResources().getString(R.string.car_looper_filter));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled filter screen leaves the label and list
        // unchanged.
        if (requestCode == REQUESTCODE_CARLOOPER_FILTER && resultCode == -1) {
            refreshFilterData();
        }
    }

    /**
     * Updates the label from the saved filter, then reloads page 1; this requires the adapter, and
     * therefore delayLoad, to exist.
     */
    private void refreshFilterData(){
        setFilterText();
        // 刷新数据
        ((CarloopersFragment) mAdapter.getItem(1)).manualRefresh();
    }

    /**
     * 发布主题
     */
    private void showUploadImageDialog() {
        // Builds a two-item menu: position 0 opens publishing in mode 1 (camera) and position 1 in
        // mode 2 (album), both with null text.
        mFontColorList.clear();
        if (dialog == null) {
            dialog = new CommonActionDialog(mActivity);
        }
        ActionDialogAdapter.FontColor takePhoto = new ActionDialogAdapter.FontColor(
                getString(R.string.takephoto));
        ActionDialogAdapter.FontColor album = new ActionDialogAdapter.FontColor(
                getString(R.string.album));
        mFontColorList.add(takePhoto);
        mFontColorList.add(album);
        dialog.addDialogContent(mFontColorList);
        dialog.addOnClickListener(new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(int position) {
                // Both statistics events are logged for any item tapped, before the position is
                // checked.
                KartorStatsCommonAgent.onEvent(mActivity, "040811");
                StatisticsUtils.onEvent(mActivity, "find_topic_publish");
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                switch (position) {
                    case 0:// 拍照
                        ActivityNav.discovery().startPublishTopic(mActivity, null, 1,
                                ((BaseActivity) mActivity).getPageInfo());
                        break;
                    case 1:// 相册
                        ActivityNav.discovery().startPublishTopic(mActivity, null, 2,
                                ((BaseActivity) mActivity).getPageInfo());
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }
}
