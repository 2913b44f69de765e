package cn.obnotra.iov.app.widget.pullOnDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Header area at the top of a detail page (group, user), holding the background picture.
 */
public class GroupPullHeadLayout extends FrameLayout {

    public GroupPullHeadLayout(Context context) {
        super(context);
    }

    public GroupPullHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupPullHeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the header's height in pixels.
     */
    public void changeViewHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }
}
