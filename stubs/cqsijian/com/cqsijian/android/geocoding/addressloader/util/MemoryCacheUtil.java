// Replacement for the maker's unserved geocoding library (com.cqsijian.android.geocoding): only the
// members the app calls.
package com.cqsijian.android.geocoding.addressloader.util;

import com.cqsijian.android.util.location.CoordinateType;

import java.util.Locale;

public final class MemoryCacheUtil {

    /**
     * The key an address is kept under: the point to six decimals (about 0.1 m) and its system.
     */
    public static String generateKey(double lat, double lng, CoordinateType coordinateType) {
        return String.format(Locale.US, "%.6f_%.6f_%s", lat, lng, coordinateType);
    }
}
