package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The initials bar beside the friend list.
 */
public class AssortView extends QuickAlphabeticBar {

    public AssortView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
