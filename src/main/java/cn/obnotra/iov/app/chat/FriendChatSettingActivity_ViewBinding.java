/*
 * Binds a FriendChatSettingActivity to its layout. The constructor looks up views by id from a
 * root view, by default the window's decor view. It stores five views and a checkbox in the
 * activity's fields and gives four clickable views debouncing listeners that call the activity's
 * handlers. unbind reverses this once, nulling those fields and removing the four listeners; a
 * second call throws.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CircularImage;
import cn.mitenix.kartor3.R;

public class FriendChatSettingActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the activity's fields; set to null on unbind, which is how a repeat
     * call is detected.
     */
    private FriendChatSettingActivity target;

    /**
     * Held so unbind can remove the listeners; three of these views have no field in the activity.
     */
    private View checkBtnView;
    private View clearBtnView;
    private View addGroupMemView;
    private View friendDetailBtnView;

    @UiThread
    public FriendChatSettingActivity_ViewBinding(FriendChatSettingActivity target) {
        // Searches the whole window, so the activity's content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FriendChatSettingActivity_ViewBinding(final FriendChatSettingActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is missing or of another type. The quoted text
        // names the field or method the view was for, so the error points to it.
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_main_layout, "field 'mMainLayout'", RelativeLayout.class);
        target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_data_layout, "field 'mDataLayout'", ScrollView.class);
        target.mFriendHeadIcon = Utils.findRequiredViewAsType(source, R.id.user_head_icon, "field 'mFriendHeadIcon'", CircularImage.class);
        target.mFriendName = Utils.findRequiredViewAsType(source, R.id.friend_name, "field 'mFriendName'", TextView.class);
        target.mMemberNames = Utils.findRequiredViewAsType(source, R.id.group_member_names, "field 'mMemberNames'", TextView.class);
        // check_btn serves both the checkbox field and the remind handler, so it is found once,
        // then cast for the field.
        view = Utils.findRequiredView(source, R.id.check_btn, "field 'mCheckBox' and method 'setRemindBtn'");
        target.mCheckBox = Utils.castView(view, R.id.check_btn, "field 'mCheckBox'", CheckBox.class);
        checkBtnView = view;
        // The debouncing listener ignores clicks that come right after an accepted one, so a quick
        // double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setRemindBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.friend_chatsettings_clearBtn, "method 'setClearBtn'");
        clearBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClearBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.addGroupMem, "method 'setAddFriendBtn'");
        addGroupMemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setAddFriendBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.friend_detail_btn, "method 'setFriendDetailBtn'");
        friendDetailBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setFriendDetailBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendChatSettingActivity target = this.target;
        // A second unbind finds target null and throws, so unbind must be called exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared first, marking the binding as spent before the fields are released.
        this.target = null;

        // After this the activity must not use these fields.
        target.mMainLayout = null;
        target.mDataLayout = null;
        target.mFriendHeadIcon = null;
        target.mFriendName = null;
        target.mMemberNames = null;
        target.mCheckBox = null;

        // Removing the listeners stops the views from calling back into an unbound activity.
        checkBtnView.setOnClickListener(null);
        checkBtnView = null;
        clearBtnView.setOnClickListener(null);
        clearBtnView = null;
        addGroupMemView.setOnClickListener(null);
        addGroupMemView = null;
        friendDetailBtnView.setOnClickListener(null);
        friendDetailBtnView = null;
    }
}
