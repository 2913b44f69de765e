/*
 * Binds the photo page fragment's views: its constructor finds each by resource id in the page
 * view and fills the fragment's fields, and unbind clears them and may run only once, throwing on
 * a second call.
 */
package cn.obnotra.iov.app.chat.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public final class ViewChatPhotosPagerAdapter$PhotoViewFragment_ViewBinding implements Unbinder {
    private ViewChatPhotosPagerAdapter.PhotoViewFragment target;

    @UiThread
    public ViewChatPhotosPagerAdapter$PhotoViewFragment_ViewBinding(ViewChatPhotosPagerAdapter.PhotoViewFragment target, View source) {
        this.target = target;

        // Only the photo view is checked to be a PhotoView; the other three are taken as any View.
        target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
        target.mClickMaskView = Utils.findRequiredView(source, R.id.click_mask_view, "field 'mClickMaskView'");
        target.mLoadingView = Utils.findRequiredView(source, R.id.loading, "field 'mLoadingView'");
        target.mFailView = Utils.findRequiredView(source, R.id.fail_view, "field 'mFailView'");
    }

    @Override
    public void unbind() {
        ViewChatPhotosPagerAdapter.PhotoViewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhotoView = null;
        target.mClickMaskView = null;
        target.mLoadingView = null;
        target.mFailView = null;
    }
}
