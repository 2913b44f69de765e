/*
 * Binds a ServiceProviderChatActivity to its layout. The keyboard resize layout and the message
 * RecyclerView are looked up by id into the activity's fields. Clicks on the header's right icon
 * are routed to setHeaderRightBtn through a debouncing listener. unbind() clears the fields and
 * the listener and refuses a second call.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.KeyBoardResizeLayout;
import cn.mitenix.kartor3.R;

public class ServiceProviderChatActivity_ViewBinding implements Unbinder {
  /**
   * Nulled on unbind(); a null value makes any later unbind() throw.
   */
  private ServiceProviderChatActivity target;

  private View mHeaderRightIconView;

  @UiThread
  public ServiceProviderChatActivity_ViewBinding(ServiceProviderChatActivity target) {
    // The decor view is the search root, so both fields and the icon must belong to this window's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceProviderChatActivity_ViewBinding(final ServiceProviderChatActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of another class, so the layout and the field types must
    // stay in step.
    target.resizeLayout = Utils.findRequiredViewAsType(source, R.id.resize_layout, "field 'resizeLayout'", KeyBoardResizeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.service_provider_chat_lv, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'setHeaderRightBtn'");
    mHeaderRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHeaderRightBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceProviderChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resizeLayout = null;
    target.mRecyclerView = null;

    mHeaderRightIconView.setOnClickListener(null);
    mHeaderRightIconView = null;
  }
}
