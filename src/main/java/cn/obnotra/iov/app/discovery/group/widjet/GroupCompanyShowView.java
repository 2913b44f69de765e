package cn.obnotra.iov.app.discovery.group.widjet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The place of the company a group belongs to; the groups here belong to none, so it stays hidden.
 */
public class GroupCompanyShowView extends LinearLayout {
    public GroupCompanyShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
