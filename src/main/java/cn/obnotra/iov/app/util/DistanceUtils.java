package cn.obnotra.iov.app.util;

import java.util.Locale;

/**
 * Distances for display.
 */
public final class DistanceUtils {

    private DistanceUtils() {
    }

    /**
     * Metres under 1 km, e.g. "850米"; kilometres with one decimal above, e.g. "12.3公里".
     */
    public static String getNaviDistance(int meters) {
        if (meters < 1000) {
            return meters + "米";
        }
        return String.format(Locale.US, "%.1f公里", meters / 1000.0);
    }

    /**
     * A planned route's length, in the same form as getNaviDistance.
     */
    public static String getRoutePlanDistance(int meters) {
        return getNaviDistance(meters);
    }
}
