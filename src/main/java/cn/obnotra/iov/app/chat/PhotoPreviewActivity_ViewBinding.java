/*
 * Binds a PhotoPreviewActivity to its layout. The three typed views are looked up by id and
 * written into the activity's fields. Clicks on the send text view are routed to the activity's
 * onClick through a debouncing listener. unbind() nulls those fields and detaches the listener,
 * and it throws if called a second time.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.chat.ui.PhotoView;
import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.mitenix.kartor3.R;

public class PhotoPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); null means the bindings were already released.
   */
  private PhotoPreviewActivity target;

  private View mSendTvView;

  @UiThread
  public PhotoPreviewActivity_ViewBinding(PhotoPreviewActivity target) {
    // Searches from the window's decor view, so all ids must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoPreviewActivity_ViewBinding(final PhotoPreviewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a
    // mismatch between layout and field shows up at bind time.
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
    target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mCommonHeaderView'", CommonHeaderView.class);
    target.mBottomSendLayout = Utils.findRequiredViewAsType(source, R.id.bottom_send_layout, "field 'mBottomSendLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.send_tv, "method 'onClick'");
    mSendTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
    target.mCommonHeaderView = null;
    target.mBottomSendLayout = null;

    // The send view is the only one given a listener, so it is the only one kept and detached
    // here.
    mSendTvView.setOnClickListener(null);
    mSendTvView = null;
  }
}
