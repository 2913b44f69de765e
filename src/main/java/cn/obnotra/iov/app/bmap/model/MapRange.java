package cn.obnotra.iov.app.bmap.model;

/**
 * The box a set of points lies in, in degrees.
 */
public class MapRange {
    public double north;
    public double south;
    public double east;
    public double west;

    public MapRange(double north, double south, double east, double west) {
        this.north = north;
        this.south = south;
        this.east = east;
        this.west = west;
    }
}
