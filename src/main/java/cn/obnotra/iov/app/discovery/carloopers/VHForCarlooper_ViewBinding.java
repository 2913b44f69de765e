/*
 * Connects a VHForCarlooper to the views of its row. The constructor looks up each view in the row
 * by id and stores it in the holder's matching field. Later, unbind sets every one of those fields
 * back to null. Binding must come before unbind, and unbind works only once, since a second call
 * throws.
 */
package cn.obnotra.iov.app.discovery.carloopers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CircularImage;
import cn.mitenix.kartor3.R;

public class VHForCarlooper_ViewBinding implements Unbinder {
    /**
     * The holder being bound; it becomes null after unbind, which is how a second unbind is
     * detected.
     */
    private VHForCarlooper target;

    @UiThread
    public VHForCarlooper_ViewBinding(VHForCarlooper target, View source) {
        this.target = target;

        // Each lookup is required: if the id is absent or the view is not of the given class it
        // throws, and the quoted field name identifies which binding failed.
        target.carsLayout = Utils.findRequiredViewAsType(source, R.id.car_layout, "field 'carsLayout'", LinearLayout.class);
        target.labelLayout = Utils.findRequiredViewAsType(source, R.id.label_layout, "field 'labelLayout'", LinearLayout.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.id_avatar, "field 'avatar'", CircularImage.class);
        target.userinfoLayout = Utils.findRequiredViewAsType(source, R.id.id_userinfo_layout, "field 'userinfoLayout'", RelativeLayout.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeTv'", TextView.class);
        target.sexImg = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sexImg'", ImageView.class);
        target.mGradesImg = Utils.findRequiredViewAsType(source, R.id.grades_img, "field 'mGradesImg'", ImageView.class);
        target.signature = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signature'", TextView.class);
        target.vipImg = Utils.findRequiredViewAsType(source, R.id.icon_v, "field 'vipImg'", ImageView.class);
        // The two separator lines are stored as plain View, with no type check.
        target.longLine = Utils.findRequiredView(source, R.id.long_line, "field 'longLine'");
        target.longBroadLine = Utils.findRequiredView(source, R.id.long_broad_line, "field 'longBroadLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VHForCarlooper target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind call fails at the check above.
        this.target = null;

        // Dropping these references lets the row's views be collected even while the holder object
        // itself lives on.
        target.carsLayout = null;
        target.labelLayout = null;
        target.avatar = null;
        target.userinfoLayout = null;
        target.nameTv = null;
        target.timeTv = null;
        target.sexImg = null;
        target.mGradesImg = null;
        target.signature = null;
        target.vipImg = null;
        target.longLine = null;
        target.longBroadLine = null;
    }
}
