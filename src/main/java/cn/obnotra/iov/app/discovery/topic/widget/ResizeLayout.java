package cn.obnotra.iov.app.discovery.topic.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.obnotra.iov.app.widget.KeyBoardResizeLayout;

/**
 * The topic editor's root layout, which tells when the soft keyboard opens or closes.
 */
public class ResizeLayout extends KeyBoardResizeLayout {
    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
