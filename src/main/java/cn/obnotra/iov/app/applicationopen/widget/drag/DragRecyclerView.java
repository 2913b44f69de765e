package cn.obnotra.iov.app.applicationopen.widget.drag;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The home map's strip of the selected car's apps.
 */
public class DragRecyclerView extends RecyclerView {

    public DragRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
