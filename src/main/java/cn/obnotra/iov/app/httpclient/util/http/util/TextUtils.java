package cn.obnotra.iov.app.httpclient.util.http.util;

/**
 * Text checks of the http utilities.
 */
public final class TextUtils {

    private TextUtils() {
    }

    /**
     * True for null and "".
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
