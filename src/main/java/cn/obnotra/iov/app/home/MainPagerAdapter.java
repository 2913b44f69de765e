/*
 * Pages a fixed list of framework fragments and gathers the add, attach and detach operations of
 * one pager update into a single transaction. instantiateItem and destroyItem open that
 * transaction lazily, and finishUpdate commits and runs it, so pages change only at the end of
 * each update. A page shown for the first time is added under its pageTag; after that it is only
 * detached and attached.
 */
package cn.obnotra.iov.app.home;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of framework fragments. A page left behind is detached, not destroyed, so it keeps its
 * state and is attached again when it comes back.
 */
public class MainPagerAdapter extends PagerAdapter {
    private final FragmentManager mFragmentManager;
    private List<Fragment> mList = new ArrayList<>();
    /**
     * The open transaction of the current pager update; null between updates.
     */
    private FragmentTransaction mCurTransaction;

    public MainPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public void setList(List<? extends Fragment> list) {
        // The list is copied, so later changes to the caller's list do not change the pages.
        mList = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        Fragment fragment = getItem(position);
        // isAdded stays true for a detached fragment, so a returning page is attached rather than
        // added a second time.
        if (fragment.isAdded()) {
            mCurTransaction.attach(fragment);
        } else {
            mCurTransaction.add(container.getId(), fragment, pageTag(position));
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        mCurTransaction.detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Allowing state loss lets pages change even after the activity has saved its state.
            // Running the transaction at once gives the fragments their views before
            // isViewFromObject is asked.
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            mFragmentManager.executePendingTransactions();
        }
    }

    /**
     * The tag that a page's fragment is added under.
     */
    public static String pageTag(int position) {
        return "main_page_" + position;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches a view only after its fragment has created that view, which the immediate
        // execution in finishUpdate provides.
        return ((Fragment) object).getView() == view;
    }
}
