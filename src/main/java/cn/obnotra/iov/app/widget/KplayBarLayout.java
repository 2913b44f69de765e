package cn.obnotra.iov.app.widget;

import android.app.FragmentManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.obnotra.iov.app.drive.drivekplay.KplayFragment;

/**
 * The music player's bar at the foot of a screen: it holds the player (KplayFragment).
 */
public class KplayBarLayout extends LinearLayout {
    private boolean mPlayerAdded;

    public KplayBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the player in the bar once, through the fragment manager of the screen part the bar
     * is in.
     */
    public void showPlayer(FragmentManager fragmentManager) {
        if (!mPlayerAdded) {
            mPlayerAdded = true;
            fragmentManager.beginTransaction().add(getId(), new KplayFragment()).commit();
        }
    }
}
