package cn.obnotra.iov.app.util;

/**
 * Checks of objects.
 */
public final class MyObjectUtils {

    private MyObjectUtils() {
    }

    /**
     * True when none of the objects is null (also when there are none).
     */
    public static boolean isAllNotNull(Object... objects) {
        for (Object object : objects) {
            if (object == null) {
                return false;
            }
        }
        return true;
    }
}
