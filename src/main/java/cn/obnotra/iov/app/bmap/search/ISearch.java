package cn.obnotra.iov.app.bmap.search;

import cn.obnotra.iov.app.bmap.model.PoiNearbyOption;
import cn.obnotra.iov.app.bmap.model.PoiResult;
import cn.obnotra.iov.app.bmap.model.ReverseGeoCodeOption;
import cn.obnotra.iov.app.bmap.model.ReverseGeoCodeResult;
import cn.obnotra.iov.app.bmap.model.RoutePlanLine;
import cn.obnotra.iov.app.bmap.model.RoutePlanOption;

import java.util.List;

/**
 * Map searches: route planning, reverse geocoding and nearby places. Each request returns false
 * when it could not be sent, and then no answer follows.
 */
public interface ISearch {

    boolean requestRoutePlan(RoutePlanOption option);

    boolean requestReverseGeocode(ReverseGeoCodeOption option);

    boolean requestNearbyPoi(PoiNearbyOption option);

    void destroy();

    interface OnRoutePlanSearchListener {
        /** @param result the first route found, or null when none was */
        void onRoutePlanSearch(RoutePlanLine result);
    }

    interface OnReverseGeocodeListener {
        /** @param geoCodeResult null when the point's address is unknown */
        void onReverseGeoCodeResult(ReverseGeoCodeResult geoCodeResult);
    }

    interface OnPoiSearchListener {
        void onPoiSearch(List<PoiResult> allPoi);
    }
}
