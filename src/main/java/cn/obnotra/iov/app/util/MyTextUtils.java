/*
 * Null and length checks and null and trim checks on texts. The negated forms invert isEmpty and
 * isBlank. The two varargs checks stop at the first text that fails, so with no texts both return
 * true.
 */
package cn.obnotra.iov.app.util;

/**
 * Empty: null or "". Blank: null or only white space.
 */
public final class MyTextUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isBlank(CharSequence text) {
        // CharSequence has no trim(), hence toString(); trim() drops leading and trailing
        // characters up to the space, so " \t\n" is blank.
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    public static boolean isAllEmpty(CharSequence... texts) {
        for (CharSequence text : texts) {
            if (isNotEmpty(text)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isAllNotBlank(CharSequence... texts) {
        for (CharSequence text : texts) {
            if (isBlank(text)) {
                return false;
            }
        }
        return true;
    }
}
