package cn.obnotra.iov.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Resources;

import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;

/**
 * Base of the app's fragments: the host activity and its resources, page statistics and a few
 * shared helpers. Fragments bind their own views with ButterKnife.bind(this, view).
 */
public class BaseFragment extends Fragment {

    /**
     * The host activity, set when the fragment is attached.
     */
    protected Activity mActivity;

    /**
     * Log tag: the fragment's class name.
     */
    protected final String tag = getClass().getSimpleName();

    protected Resources mResources;

    /**
     * Page ids reported at the last onResume, ended at the next onPause.
     */
    private String[] mStatsPageIds;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mResources = activity.getResources();
    }

    @Override
    public void onResume() {
        super.onResume();
        mStatsPageIds = getStatsPageInfo();
        if (mStatsPageIds != null) {
            for (String pageId : mStatsPageIds) {
                KartorStatsCommonAgent.onStartTimeEvent(pageId);
            }
        }
    }

    @Override
    public void onPause() {
        if (mStatsPageIds != null) {
            for (String pageId : mStatsPageIds) {
                KartorStatsCommonAgent.onEndTimeEvent(mActivity, pageId);
            }
            mStatsPageIds = null;
        }
        super.onPause();
    }

    /**
     * The page ids recorded (as timed events, while the fragment is resumed) for this fragment,
     * or null for none.
     */
    public String[] getStatsPageInfo() {
        return null;
    }

    /**
     * Whether the fragment has no view now (not yet created, or destroyed); work that would update
     * the view stops then. Also read from worker threads.
     */
    protected boolean isViewDestroyed() {
        return getView() == null;
    }

    protected AppHelper getAppHelper() {
        return AppHelper.getInstance();
    }

    /**
     * The logged-in user's id.
     */
    protected String getUserId() {
        return AppHelper.getInstance().getUserId();
    }
}
