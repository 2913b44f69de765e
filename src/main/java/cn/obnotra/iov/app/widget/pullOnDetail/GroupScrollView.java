package cn.obnotra.iov.app.widget.pullOnDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling body of a detail page (group, user) under its GroupPullHeadLayout.
 */
public class GroupScrollView extends ScrollView {
    public GroupScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
