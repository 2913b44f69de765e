package cn.obnotra.iov.app.discovery.topic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The small place of quoted violations in the comment panel; hidden like QuoteBreakRuleView.
 */
public class SmallQuoteBreakRuleView extends LinearLayout {
    public SmallQuoteBreakRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
