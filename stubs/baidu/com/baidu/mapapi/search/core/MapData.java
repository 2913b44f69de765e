// Plain stand-in for the Baidu map SDK's place data (the SDK asks its own servers, which are not
// rebuilt here): the places this stand-in knows, empty until some are added. Searches and reverse
// geocoding answer from them.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class MapData {
    private static final List<PoiInfo> sPois = new ArrayList<>();

    public static synchronized void addPoi(PoiInfo poi) {
        sPois.add(poi);
    }

    public static synchronized void clear() {
        sPois.clear();
    }

    /**
     * The places within radius metres of the centre whose name holds the keyword (any name when
     * it is null), nearest first.
     */
    public static synchronized List<PoiInfo> nearby(final LatLng centre, int radius, String keyword) {
        List<PoiInfo> list = new ArrayList<>();
        for (PoiInfo poi : sPois) {
            if (DistanceUtil.getDistance(centre, poi.location) <= radius
                    && (keyword == null || poi.name.contains(keyword))) {
                list.add(poi);
            }
        }
        Collections.sort(list, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(DistanceUtil.getDistance(centre, a.location),
                        DistanceUtil.getDistance(centre, b.location));
            }
        });
        return list;
    }
}
