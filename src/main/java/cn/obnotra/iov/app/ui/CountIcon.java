/*
 * Shows a count as text, capped at "99+", and hides itself whenever the count is zero or negative.
 */
package cn.obnotra.iov.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * An unread count badge; hidden while it shows nothing.
 */
public class CountIcon extends TextView {

    public CountIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        // A count of 150 shows "99+"; a count of 0 or -3 gives empty text and the view is set to
        // GONE.
        setText(count <= 0 ? "" : count > 99 ? "99+" : String.valueOf(count));
        setVisibility(count <= 0 ? GONE : VISIBLE);
    }
}
