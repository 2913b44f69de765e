/*
 * Set each listener before its request: answers arrive through SDK callbacks registered when a
 * searcher is first made, and an answer whose listener is null is dropped. Each request converts
 * the app's points with KartorMapUtils, starts the SDK search and returns its boolean; the
 * callback converts the SDK answer back into the app's model types. A searcher is reused by later
 * requests until destroy nulls it, after which the next request makes a new one.
 */
package cn.obnotra.iov.app.bmap.search;

import cn.obnotra.iov.app.bmap.model.DrivingRoutePlanOption;
import cn.obnotra.iov.app.bmap.model.PoiInfo;
import cn.obnotra.iov.app.bmap.model.PoiNearbyOption;
import cn.obnotra.iov.app.bmap.model.PoiResult;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.ReverseGeoCodeOption;
import cn.obnotra.iov.app.bmap.model.ReverseGeoCodeResult;
import cn.obnotra.iov.app.bmap.model.RoutePlanLine;
import cn.obnotra.iov.app.bmap.model.RoutePlanOption;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;

import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RouteLine;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.RouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs map searches through the map SDK and hands the answers, in the app's own types, to the
 * listener set for each kind. The SDK searchers are made on first use; destroy releases them and
 * drops answers still on their way.
 */
public class KartorSearch implements ISearch {

    /**
     * Created by the first request of its kind; null before that and after destroy.
     */
    private RoutePlanSearch mRoutePlanSearch;
    private GeoCoder mGeoCoder;
    private PoiSearch mPoiSearch;

    /**
     * Read when an answer arrives, not when the request is sent, so changing a listener in between
     * redirects that answer.
     */
    private OnRoutePlanSearchListener mOnRoutePlanSearchListener;
    private OnReverseGeocodeListener mOnReverseGeocodeListener;
    private OnPoiSearchListener mOnPoiSearchListener;

    public void setOnRoutePlanSearchListener(OnRoutePlanSearchListener listener) {
        mOnRoutePlanSearchListener = listener;
    }

    public void setOnReverseGeocodeListener(OnReverseGeocodeListener listener) {
        mOnReverseGeocodeListener = listener;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mOnPoiSearchListener = listener;
    }

    /**
     * A driving option plans by its policy; any other option plans a walk.
     */
    @Override
    public boolean requestRoutePlan(RoutePlanOption option) {
        // Both ends are needed; returning false here sends nothing and no callback follows.
        if (option.getFrom() == null || option.getTo() == null) {
            return false;
        }
        // The result listener is attached once, when the searcher is created, so later requests do
        // not add it again.
        if (mRoutePlanSearch == null) {
            mRoutePlanSearch = RoutePlanSearch.newInstance();
            mRoutePlanSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
                @Override
                public void onGetDrivingRouteResult(RouteResult result) {
                    // Driving and walking answers go through the same conversion, so the listener
                    // cannot tell which kind it got.
                    onRouteResult(result);
                }

                @Override
                public void onGetWalkingRouteResult(RouteResult result) {
                    onRouteResult(result);
                }
            });
        }
        PlanNode from = PlanNode.withLocation(KartorMapUtils.toLatLng(option.getFrom()));
        PlanNode to = PlanNode.withLocation(KartorMapUtils.toLatLng(option.getTo()));
        // Two types named DrivingRoutePlanOption meet here: the app's, tested by instanceof, and
        // the SDK's, written fully qualified, which is the one built and sent.
        if (option instanceof DrivingRoutePlanOption) {
            return mRoutePlanSearch.drivingSearch(new com.baidu.mapapi.search.route.DrivingRoutePlanOption()
                    .from(from).to(to)
                    .policy(toDrivingPolicy(((DrivingRoutePlanOption) option).getPolicy())));
        }
        // Any option that is not driving, the plain RoutePlanOption included, plans a walk;
        // WalkingRoutePlanOption here is the imported SDK class, not the app's model class of the
        // same name.
        return mRoutePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(from).to(to));
    }

    private void onRouteResult(RouteResult result) {
        // With no listener the answer is not even converted.
        if (mOnRoutePlanSearchListener == null) {
            return;
        }
        RoutePlanLine line = null;
        if (!result.getRouteLines().isEmpty()) {
            // Only the first route line is used; any others the SDK offers are ignored.
            RouteLine routeLine = result.getRouteLines().get(0);
            line = new RoutePlanLine();
            // Start, end and way points become new app points, so the listener's data shares no
            // point objects with the SDK answer.
            line.start = KartorMapUtils.fromLatLng(routeLine.getStarting());
            line.end = KartorMapUtils.fromLatLng(routeLine.getTerminal());
            line.line = KartorMapUtils.fromLatLngs(routeLine.getWayPoints());
            // Distance in metres and time in seconds, as RoutePlanLine describes them.
            line.distance = routeLine.getDistance();
            line.time = routeLine.getDuration();
        }
        mOnRoutePlanSearchListener.onRoutePlanSearch(line);
    }

    /**
     * The SDK policy whose value is the given one; time first when none is.
     */
    private static com.baidu.mapapi.search.route.DrivingRoutePlanOption.DrivingPolicy toDrivingPolicy(int policy) {
        for (com.baidu.mapapi.search.route.DrivingRoutePlanOption.DrivingPolicy p
                : com.baidu.mapapi.search.route.DrivingRoutePlanOption.DrivingPolicy.values()) {
            // Matches on the SDK enum's int value, trying the constants in declaration order; a
            // value no constant has falls through to time first.
            if (p.getInt() == policy) {
                return p;
            }
        }
        return com.baidu.mapapi.search.route.DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST;
    }

    /**
     * Builds an option ready for requestReverseGeocode; a null point makes that request return
     * false.
     */
    public ReverseGeoCodeOption getReverseGeoCodeOption(KartorMapLatLng latLng) {
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.setLatLng(latLng);
        return option;
    }

    @Override
    public boolean requestReverseGeocode(ReverseGeoCodeOption option) {
        if (option.getLatLng() == null) {
            return false;
        }
        if (mGeoCoder == null) {
            mGeoCoder = GeoCoder.newInstance();
            mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetReverseGeoCodeResult(com.baidu.mapapi.search.geocode.ReverseGeoCodeResult result) {
                    if (mOnReverseGeocodeListener == null) {
                        return;
                    }
                    // A null or error answer still reaches the listener, as null, so it hears
                    // about failures too.
                    if (result == null || result.error) {
                        mOnReverseGeocodeListener.onReverseGeoCodeResult(null);
                        return;
                    }
                    List<PoiInfo> pois = new ArrayList<>();
                    for (com.baidu.mapapi.search.core.PoiInfo poi : result.getPoiList()) {
                        // A place with no location gets a null position, since fromLatLng maps
                        // null to null.
                        pois.add(new PoiInfo(poi.name, poi.address, KartorMapUtils.fromLatLng(poi.location)));
                    }
                    mOnReverseGeocodeListener.onReverseGeoCodeResult(new ReverseGeoCodeResult(
                            KartorMapUtils.fromLatLng(result.getLocation()), result.getAddress(),
                            result.getCity(), pois));
                }
            });
        }
        return mGeoCoder.reverseGeoCode(new com.baidu.mapapi.search.geocode.ReverseGeoCodeOption()
                .location(KartorMapUtils.toLatLng(option.getLatLng())));
    }

    @Override
    public boolean requestNearbyPoi(PoiNearbyOption option) {
        // Same lazy creation as the other searchers, with the result listener attached once.
        if (mPoiSearch == null) {
            mPoiSearch = PoiSearch.newInstance();
            mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                @Override
                public void onGetPoiResult(List<com.baidu.mapapi.search.core.PoiInfo> pois) {
                    if (mOnPoiSearchListener == null) {
                        return;
                    }
                    // A new list per answer, in the SDK's order.
                    List<PoiResult> results = new ArrayList<>();
                    for (com.baidu.mapapi.search.core.PoiInfo poi : pois) {
                        results.add(new PoiResult(poi.name, poi.address, KartorMapUtils.fromLatLng(poi.location)));
                    }
                    mOnPoiSearchListener.onPoiSearch(results);
                }
            });
        }
        // The option's four fields map one to one onto the SDK's nearby search, the location
        // converted to the SDK's point.
        return mPoiSearch.searchNearby(new PoiNearbySearchOption()
                .keyword(option.getKeyword())
                .location(KartorMapUtils.toLatLng(option.getLocation()))
                .radius(option.getRadius())
                .pageCapacity(option.getPageCapacity()));
    }

    @Override
    public void destroy() {
        // Each searcher is destroyed and nulled, so a second destroy does nothing and a later
        // request builds a fresh searcher with its callback.
        if (mRoutePlanSearch != null) {
            mRoutePlanSearch.destroy();
            mRoutePlanSearch = null;
        }
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
            mGeoCoder = null;
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
    }
}
