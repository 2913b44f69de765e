/*
 * Builds one web page fragment per url in the list and pages through them. Each fragment add,
 * attach and detach of one pager update goes into a single transaction. The first instantiateItem
 * or destroyItem of the update opens it, and finishUpdate commits and runs it. A fragment is found
 * again by a tag made from the container id and the position, so a page coming back into reach
 * reuses its detached fragment. setPrimaryItem tracks the fragment shown, and only that fragment's
 * title reaches the activity: when it becomes primary, or later through onTitleUpdate.
 */
package cn.obnotra.iov.app.report;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The report pages of DriveReportWebViewActivity, one ReportWebFragment per url. Pages out of
 * reach are detached (their fragments kept); the title of the page shown goes to the screen's
 * header.
 */
public class ReportWebAdapter extends PagerAdapter implements ReportWebFragment.OnTitleListener {
    private final FragmentManager mFragmentManager;
    private final DriveReportWebViewActivity mActivity;
    private ArrayList<String> mList = new ArrayList<>();
    private FragmentTransaction mCurTransaction;
    private ReportWebFragment mCurrentPrimaryItem;

    public ReportWebAdapter(FragmentManager fragmentManager, DriveReportWebViewActivity activity) {
        mFragmentManager = fragmentManager;
        mActivity = activity;
    }

    public void setList(ArrayList<String> list) {
        mList = list;
        notifyDataSetChanged();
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
        // For container id 2131 and position 3 the tag is "report:2131:3". The tag holds the
        // position only, so a fragment found by it keeps the url it was first made with.
        String name = "report:" + container.getId() + ":" + position;
        ReportWebFragment fragment = (ReportWebFragment) mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            // Attaching a detached fragment runs its onCreateView again, which builds a new
            // controller and loads the page's url from the start.
            mCurTransaction.attach(fragment);
        } else {
            fragment = ReportWebFragment.newInstance(mList.get(position));
            mCurTransaction.add(container.getId(), fragment, name);
        }
        // The listener is set on every instantiate because a fragment found by tag may be a new
        // instance made when the activity was recreated, and such an instance has no listener.
        fragment.setOnTitleListener(this);
        // Pages built off screen start with their menu and visible hint off; setPrimaryItem turns
        // both on for the page shown.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // The page is detached, not removed, so the fragment stays in the manager under its tag
        // and instantiateItem can attach it again.
        mCurTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        ReportWebFragment fragment = (ReportWebFragment) object;
        // The pager calls this again and again for the page already shown; returning early keeps
        // the title from being pushed on each call.
        if (fragment == mCurrentPrimaryItem) {
            return;
        }
        if (mCurrentPrimaryItem != null) {
            mCurrentPrimaryItem.setMenuVisibility(false);
            mCurrentPrimaryItem.setUserVisibleHint(false);
        }
        fragment.setMenuVisibility(true);
        fragment.setUserVisibleHint(true);
        mCurrentPrimaryItem = fragment;
        // A page still loading has no title yet; its title reaches the activity later through
        // onTitleUpdate.
        if (fragment.getTitle() != null) {
            mActivity.setReportTitle(fragment.getTitle());
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // commitAllowingStateLoss still goes through after the activity's state is saved,
            // where commit would throw. executePendingTransactions then runs it at once, so the
            // fragments' views exist before the pager matches them in isViewFromObject.
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void onTitleUpdate(ReportWebFragment fragment, String title) {
        // A title from a page off screen is only kept in its fragment and shown through getTitle
        // when that page becomes primary.
        if (fragment == mCurrentPrimaryItem) {
            mActivity.setReportTitle(title);
        }
    }
}
