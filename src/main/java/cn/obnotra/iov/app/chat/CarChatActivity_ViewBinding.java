/*
 * Connects CarChatActivity's annotated fields and click methods to views found under a root view,
 * and undoes this in unbind. Each required view is looked up by id and cast to its field type. The
 * three clickable views get debounced listeners that call the activity's methods, and they are
 * kept in fields so unbind can detach those listeners.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CommonLightGuideView;
import cn.obnotra.iov.app.widget.KeyBoardResizeLayout;
import cn.obnotra.iov.app.widget.MessageBannerView;
import cn.mitenix.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class CarChatActivity_ViewBinding implements Unbinder {
    /**
     * This is nulled at the start of unbind, so a null here means the bindings were already
     * cleared.
     */
    private CarChatActivity target;

    private View view2131297838;
    private View view2131297661;
    private View view2131297659;

    /**
     * This constructor uses the window's decor view as the root, so the activity's content must
     * already be set before binding.
     */
    @UiThread
    public CarChatActivity_ViewBinding(CarChatActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarChatActivity_ViewBinding(final CarChatActivity target, View source) {
        this.target = target;

        View view;
        target.resizeLayout = Utils.findRequiredViewAsType(source, R.id.resize_layout, "field 'resizeLayout'", KeyBoardResizeLayout.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.car_chat_lv, "field 'mRefreshView'", PullToRefreshRecyclerView.class);
        // The banner view is both a field and a click target, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.import_message, "field 'messageBannerView' and method 'onClickImportMessageBanner'");
        target.messageBannerView = Utils.castView(view, R.id.import_message, "field 'messageBannerView'", MessageBannerView.class);
        view2131297838 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickImportMessageBanner();
            }
        });
        view = Utils.findRequiredView(source, R.id.header_right_sub_icon, "field 'iconImageView' and method 'clickImportIcon'");
        target.iconImageView = Utils.castView(view, R.id.header_right_sub_icon, "field 'iconImageView'", ImageView.class);
        view2131297661 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickImportIcon();
            }
        });
        target.mGuideView = Utils.findRequiredViewAsType(source, R.id.light_guide_view, "field 'mGuideView'", CommonLightGuideView.class);
        // This header icon is bound only to a click method, so no activity field receives it.
        view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'setCarDetailBtn'");
        view2131297659 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setCarDetailBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CarChatActivity target = this.target;
        // A second call to unbind throws instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.resizeLayout = null;
        target.mRefreshView = null;
        target.messageBannerView = null;
        target.iconImageView = null;
        target.mGuideView = null;

        // The listeners are removed so the released views no longer call into the activity.
        view2131297838.setOnClickListener(null);
        view2131297838 = null;
        view2131297661.setOnClickListener(null);
        view2131297661 = null;
        view2131297659.setOnClickListener(null);
        view2131297659 = null;
    }
}
