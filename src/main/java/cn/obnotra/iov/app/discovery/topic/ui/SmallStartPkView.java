package cn.obnotra.iov.app.discovery.topic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The small place of a quoted PK challenge in the comment panel; it stays hidden, as the panel
 * sends a PK as a plain quote.
 */
public class SmallStartPkView extends LinearLayout {
    public SmallStartPkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
