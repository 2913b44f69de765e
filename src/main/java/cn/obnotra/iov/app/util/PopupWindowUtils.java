package cn.obnotra.iov.app.util;

/**
 * Placing popups next to the view they belong to.
 */
public final class PopupWindowUtils {

    private PopupWindowUtils() {
    }

    /**
     * The horizontal offset that centres a popup of popupWidth under an anchor of anchorWidth
     * (negative when the popup is wider).
     */
    public static int calculateHorizontalOffset(int anchorWidth, int popupWidth) {
        return (anchorWidth - popupWidth) / 2;
    }
}
