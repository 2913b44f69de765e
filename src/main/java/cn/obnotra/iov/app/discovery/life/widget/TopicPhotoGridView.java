package cn.obnotra.iov.app.discovery.life.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.obnotra.iov.app.widget.GridViewNoVScroll;

/**
 * The grid of a topic's pictures.
 */
public class TopicPhotoGridView extends GridViewNoVScroll {
    public TopicPhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
