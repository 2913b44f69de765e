package cn.obnotra.iov.app.discovery.topic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The place of a quoted PK challenge; the editor keeps it hidden, as no PK is quoted there.
 */
public class ShowStartPkView extends LinearLayout {
    public ShowStartPkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
