package cn.obnotra.iov.app.photogallery;

import android.app.Fragment;

/**
 * A screen paging through photos, one fragment per photo.
 */
public interface IPhotoViewActivity {

    /**
     * True when the fragment is the page shown.
     */
    boolean isFragmentActive(Fragment fragment);

    /**
     * A tap on a photo.
     */
    void onPhotoViewClick();

    void addScreenListener(OnScreenListener listener);

    void removeScreenListener(OnScreenListener listener);

    /**
     * A photo page, told when the pages change and asked whether it takes a drag.
     */
    interface OnScreenListener {
        void onViewActivated();

        /**
         * True when the page takes a drag to the left that starts at the point.
         */
        boolean onInterceptMoveLeft(float originX, float originY);

        boolean onInterceptMoveRight(float originX, float originY);
    }
}
