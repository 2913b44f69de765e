package cn.obnotra.iov.app.util;

import java.util.regex.Pattern;

/**
 * Checks of what users type.
 */
public final class MyRegExUtils {
    /**
     * A mileage in whole kilometres: 1 to 7 digits.
     */
    private static final Pattern MILEAGE = Pattern.compile("\\d{1,7}");

    private MyRegExUtils() {
    }

    public static boolean checkMileage(String mileage) {
        return MILEAGE.matcher(mileage).matches();
    }
}
