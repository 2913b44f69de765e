package cn.obnotra.iov.app.webapi.bean;

import java.util.Comparator;

/**
 * A car park and its free places; distance in metres from the point it was searched around.
 */
public class ParkingInfo {
    public String park;
    public String name;
    public String adress;
    public double lat;
    public double lng;
    public int total;
    public int left;
    /** Spoken when the free places fall to this number or below. */
    public int remind;
    public double distance;

    /**
     * Nearest first.
     */
    public static class ParkingInfoComparator implements Comparator<ParkingInfo> {
        @Override
        public int compare(ParkingInfo a, ParkingInfo b) {
            return Double.compare(a.distance, b.distance);
        }
    }
}
