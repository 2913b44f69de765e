package cn.obnotra.iov.app.discovery.topic.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A topic's quote as a list row shows it.
 */
public class ListSquareQuoteView extends SquareQuoteView {
    public ListSquareQuoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
