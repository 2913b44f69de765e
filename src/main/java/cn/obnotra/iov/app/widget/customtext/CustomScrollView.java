package cn.obnotra.iov.app.widget.customtext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The app's ScrollView, as the topic screens declare it in their layouts.
 */
public class CustomScrollView extends ScrollView {
    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
