/*
 * Lets only a logged-in account into the home screen, then wires three tab pages into a view
 * pager. It keeps the selected tab, the pager position and the loading of the discovery page in
 * step. Tab taps and page swipes both go through selectTab, which marks the tab, moves the pager
 * when needed and starts the discovery load. It also gives the pages helpers: filling the end-side
 * drawer, guide popups above the tab bar whose display is recorded in preferences, and a
 * once-per-instance prompt to enable notifications.
 */
package cn.obnotra.iov.app.home;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.LoginActivity;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.GetMyCarListTaskCallback;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

import java.util.Arrays;

/**
 * The launcher: the home tabs in a pager over the tab bar, with a drawer at the end side. With
 * nobody logged in it opens LoginActivity instead; otherwise it fetches the user's cars and uploads
 * the recorded statistics.
 */
public class MainActivity extends BaseActivity {

    private DrawerLayout mDrawerLayout;
    private ViewPager mViewPager;
    private LinearLayout mTabBarView;
    private boolean mPushNotifyDialogShown;
    private DiscoveryFragment mDiscoveryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an account the activity finishes before setContentView, so none of its view
        // fields are ever set in that case.
        if (!AppHelper.getInstance().existLoggedInAccount()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // The car list fetch and the statistics upload start once per creation, before the layout
        // is set.
        CarWebService.getInstance().getMyCarList(true, new GetMyCarListTaskCallback());
        KartorStatsCommonAgent.upload(this);
        setContentView(R.layout.activity_main);
        mDrawerLayout = findViewById(R.id.main_drawer_layout);
        mViewPager = findViewById(R.id.main_view_pager);
        mTabBarView = findViewById(R.id.main_tab_bar);
        // Pages restored with a recreated activity make way for the new ones.
        for (int i = 0; savedInstanceState != null && i < mTabBarView.getChildCount(); i++) {
            // Tags come from MainPagerAdapter.pageTag, so this removes the pages the adapter added
            // before recreation, assuming one page per tab. Otherwise the restored fragments would
            // stay in the container beside the new instances.
            Fragment restored = getFragmentManager().findFragmentByTag(MainPagerAdapter.pageTag(i));
            if (restored != null) {
                // The removal is committed, not run at once; it runs in the next pass over pending
                // transactions, ahead of those committed later.
                getFragmentManager().beginTransaction().remove(restored).commit();
            }
        }
        // One page per tab, in the tab bar's order.
        mDiscoveryFragment = new DiscoveryFragment();
        final MainPagerAdapter adapter = new MainPagerAdapter(getFragmentManager());
        // The list order must match the tab bar's children: the tab at index i shows list entry i,
        // and selectTab and the click listeners rely on that.
        adapter.setList(Arrays.asList(new KartorMenuFragment(), mDiscoveryFragment, new MyMenuFragment()));
        mViewPager.setAdapter(adapter);
        for (int i = 0; i < mTabBarView.getChildCount(); i++) {
            // Copied into a final local so each listener keeps its own index.
            final int position = i;
            mTabBarView.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The discovery tab tapped while it shows loads its page afresh.
                    if (position == mViewPager.getCurrentItem() && adapter.getItem(position) == mDiscoveryFragment
                            && mDiscoveryFragment.getView() != null) {
                        mDiscoveryFragment.manualRefreshPage();
                    }
                    // selectTab also runs for a tab that is already current, so a repeated tap on
                    // discovery calls its load method again.
                    selectTab(position);
                }
            });
        }
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes reach selectTab too; the pager already sits at position, so selectTab
                // skips setCurrentItem and this listener is not fired a second time.
                selectTab(position);
            }
        });
        // Tab 0 starts selected; since the discovery page is not at index 0, this only sets the
        // tab states.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabBarView.getChildCount(); i++) {
            mTabBarView.getChildAt(i).setSelected(i == position);
        }
        // The guard keeps setCurrentItem from firing onPageSelected again when the change came
        // from a swipe.
        if (mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position);
        }
        // The discovery pages load the first time their tab is shown.
        if (((MainPagerAdapter) mViewPager.getAdapter()).getItem(position) == mDiscoveryFragment) {
            // This runs on every selection of the discovery tab, not only the first, so delayLoad
            // and setDefaultLoad must both tolerate repeated calls.
            if (mDiscoveryFragment.getView() != null) {
                mDiscoveryFragment.delayLoad();
            } else {
                mDiscoveryFragment.setDefaultLoad();
            }
        }
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public View getTabBarView() {
        return mTabBarView;
    }

    /**
     * Puts the view in the end-side drawer, in place of what was there.
     */
    public void addViewInDrawerLayout(View view) {
        FrameLayout drawer = findViewById(R.id.main_drawer_content);
        // A view still inside another parent is detached first, because addView throws for a child
        // that already has a parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        drawer.removeAllViews();
        drawer.addView(view);
        // Unlocking lets the end-side drawer be swiped open once it has content.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
    }

    public void showCarAppGuidePop() {
        showGuidePop(getString(R.string.main_car_app_guide));
        // The guide is recorded as displayed as soon as it is shown, not when it is dismissed.
        SharedPreferencesUtils.setDisplayedCarAppGuide(this);
    }

    public void showCarMessageGuidePop() {
        showGuidePop(getString(R.string.main_car_message_guide));
        SharedPreferencesUtils.setDisplayedCarMsgGuide(this);
    }

    private void showGuidePop(String text) {
        TextView guide = new TextView(this);
        guide.setText(text);
        guide.setTextColor(getResources().getColor(R.color.main_guide_text));
        guide.setBackgroundColor(getResources().getColor(R.color.main_guide_bg));
        // The padding is in raw pixels, not scaled by screen density.
        guide.setPadding(32, 32, 32, 32);
        final PopupWindow popupWindow = new PopupWindow(guide, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The popup is placed at the bottom of the window and lifted by the tab bar's height, so
        // it sits just above the bar; if the bar has not been laid out, that height is 0.
        popupWindow.showAtLocation(mTabBarView, Gravity.BOTTOM, 0, mTabBarView.getHeight());
    }

    /**
     * Once per start of this screen: when the system blocks the app's notifications, offers to
     * open their settings.
     */
    public void showPushNotifyDialog() {
        // The flag belongs to this activity instance, so a recreated activity may ask again; when
        // notifications are enabled, the method returns without setting the flag.
        if (mPushNotifyDialogShown || NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            return;
        }
        mPushNotifyDialogShown = true;
        new AlertDialog.Builder(this)
                .setMessage(R.string.main_push_notify_tip)
                .setNegativeButton(R.string.main_push_notify_later, null)
                .setPositiveButton(R.string.main_push_notify_open, (dialog, which) -> {
                    // Opens the system notification settings for this app's package.
                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                    startActivity(intent);
                })
                .show();
    }
}
