package cn.obnotra.iov.app.bmap.model;

import java.util.List;

/**
 * One planned route: its ends, the points it runs through, its length in metres and the time it
 * takes in seconds.
 */
public class RoutePlanLine {
    public KartorMapLatLng start;
    public KartorMapLatLng end;
    public List<KartorMapLatLng> line;
    public int distance;
    public int time;
}
