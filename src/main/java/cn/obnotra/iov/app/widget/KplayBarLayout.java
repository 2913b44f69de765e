package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The music player's bar at the foot of a screen.
 */
public class KplayBarLayout extends LinearLayout {

    public KplayBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
