/*
 * Connects ViewChatPhotosActivity to its layout. It looks up the pager and the function button by
 * id, stores them in the activity's fields, and sends clicks on the function button and on the
 * background layout to the activity's handlers through debouncing click listeners. The
 * one-argument constructor searches the window's decor view. unbind clears the fields and the
 * click listeners and can run only once; a second call throws IllegalStateException.
 */
package cn.obnotra.iov.app.chat.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.photogallery.PhotoViewPager;
import cn.mitenix.kartor3.R;

public final class ViewChatPhotosActivity_ViewBinding implements Unbinder {
  private ViewChatPhotosActivity target;

  private View viewFuncBtn;

  private View viewBackgroundLayout;

  @UiThread
  public ViewChatPhotosActivity_ViewBinding(ViewChatPhotosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewChatPhotosActivity_ViewBinding(final ViewChatPhotosActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the layout lacks the id; the description string names the field or
    // method in the error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", PhotoViewPager.class);
    view = Utils.findRequiredView(source, R.id.func_btn, "field 'mFuncBtn' and method 'onFuncBtnClick'");
    target.mFuncBtn = view;
    viewFuncBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.background_layout, "method 'onBackgroundLayoutClick'");
    viewBackgroundLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    ViewChatPhotosActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mFuncBtn = null;

    viewFuncBtn.setOnClickListener(null);
    viewFuncBtn = null;
    viewBackgroundLayout.setOnClickListener(null);
    viewBackgroundLayout = null;
  }
}
