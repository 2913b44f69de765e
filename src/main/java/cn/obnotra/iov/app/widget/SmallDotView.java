package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small dot telling that something new is waiting.
 */
public class SmallDotView extends View {

    public SmallDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
