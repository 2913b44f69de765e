package cn.obnotra.iov.app.discovery.topic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The place of quoted violations in the comment panel; it stays hidden, as violations are quoted
 * in a new topic.
 */
public class QuoteBreakRuleView extends LinearLayout {
    public QuoteBreakRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
