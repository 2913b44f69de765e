package cn.obnotra.iov.app.webapi.bean;

import java.util.Comparator;

/**
 * A business district whose car parks are listed together; distance in metres, set by the app.
 */
public class BusinessCircle {
    public String id;
    public String name;
    public double lat;
    public double lng;
    public double distance;

    /**
     * Nearest first.
     */
    public static class DistanceComparator implements Comparator<BusinessCircle> {
        @Override
        public int compare(BusinessCircle a, BusinessCircle b) {
            return Double.compare(a.distance, b.distance);
        }
    }
}
