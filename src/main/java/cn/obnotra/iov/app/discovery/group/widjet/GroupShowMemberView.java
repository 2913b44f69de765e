package cn.obnotra.iov.app.discovery.group.widjet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The place of the avatars of a group's members or cars, beside their count.
 */
public class GroupShowMemberView extends LinearLayout {
    public GroupShowMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
