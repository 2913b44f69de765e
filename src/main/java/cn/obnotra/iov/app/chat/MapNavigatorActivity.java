/*
 * Hosts the navigation SDK's route guidance screen. onCreate asks BNRouteGuideManager for the
 * guidance view and shows it, and the lifecycle callbacks pass the same event on to the manager.
 * The isSaved flag, restored from the saved-state bundle, decides everything: an instance
 * recreated from saved state finishes at once and skips every forwarding call except
 * onBackPressed. onStart and onStop also bracket a timed statistics event under one id.
 */
package cn.obnotra.iov.app.chat;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

public class MapNavigatorActivity extends BaseActivity {

    private static final String SAVED_KEY = "saved_key";

    /**
     * False for a fresh launch; it is true only when onCreate received a bundle written by
     * onSaveInstanceState, which always stores true.
     */
    private boolean isSaved = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            isSaved = bundle.getBoolean(SAVED_KEY);
        }
        if (!isSaved) {
            // The listener closes this screen when guidance ends; any other action reported by the
            // manager is ignored.
            View view = BNRouteGuideManager.getInstance().onCreate(this,
                    new BNRouteGuideManager.OnNavigationListener() {
                        @Override
                        public void onNaviGuideEnd() {
                            finish();
                        }

                        @Override
                        public void notifyOtherAction(int actionType, int arg1, int arg2,
                                                      Object obj) {
                        }
                    });
            // A null view leaves the activity without content instead of failing.
            if (view != null) {
                setContentView(view);
            }
        } else {
            // When the activity is recreated from saved state, it closes instead of starting
            // guidance again.
            finish();
        }
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1290006"};
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isSaved) {
            BNRouteGuideManager.getInstance().onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!isSaved) {
            BNRouteGuideManager.getInstance().onStart();
            // Starts a timed statistics event; the matching end call with the same id is in
            // onStop.
            KartorStatsCommonAgent.onStartTimeEvent("1503");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isSaved) {
            BNRouteGuideManager.getInstance().onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!isSaved) {
            BNRouteGuideManager.getInstance().onStop();
            KartorStatsCommonAgent.onEndTimeEvent(this, "1503");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (!isSaved) {
            BNRouteGuideManager.getInstance().onConfigurationChanged(configuration);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the manager without calling super, so this method itself does not
        // finish the activity; onNaviGuideEnd is where finish() is called.
        BNRouteGuideManager.getInstance().onBackPressed(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!isSaved) {
            BNRouteGuideManager.getInstance().onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written unconditionally, so any instance recreated from this bundle sees isSaved as true
        // in onCreate.
        outState.putBoolean(SAVED_KEY, true);
    }
}
