package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The title bar at the top of a screen, the root of layout/common_header (id header_layout), which
 * screens' layouts include: back button (header_left_title), close link (header_left_sub_title),
 * title (header_center_title) and the right-hand text and icons (header_right_title,
 * header_right_sub_icon, header_right_icon). BaseActivity fills it in.
 */
public class CommonHeaderView extends RelativeLayout {

    public CommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
