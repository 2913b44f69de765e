/*
 * Static helpers that keep no state. Conversion between the app's KartorMapLatLng and the SDK's
 * LatLng makes new objects and maps null to null, and the distance goes through the SDK's
 * DistanceUtil after that conversion. The route intent is bound to the Baidu Map package, so
 * startActivity has no activity to start without that app; check isSupportOpenBaiduMap first.
 */
package cn.obnotra.iov.app.bmap.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.MapRange;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Map helpers: distances, the box around points, conversions to the map SDK's points and the
 * hand-over to the Baidu Map app.
 */
public class KartorMapUtils {

    /**
     * Used both to test whether the app is installed and to bind the route intent.
     */
    private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    /**
     * @return the distance in metres
     */
    public static double getDistance(KartorMapLatLng p1, KartorMapLatLng p2) {
        // Both points go through toLatLng first, so the SDK measures its own point type.
        return DistanceUtil.getDistance(toLatLng(p1), toLatLng(p2));
    }

    /**
     * @return the box around the non-null points, or null when there is none
     */
    public static MapRange getMapRange(List<KartorMapLatLng> points) {
        if (points == null) {
            return null;
        }
        // Stays null until the first non-null point, so an empty or all-null list gives null; e.g.
        // points (30,120), null, (31,119) give north 31, south 30, east 120, west 119.
        MapRange range = null;
        for (KartorMapLatLng p : points) {
            if (p == null) {
                continue;
            }
            if (range == null) {
                // The first point seeds all four sides, so a single point gives a box of zero
                // size.
                range = new MapRange(p.lat, p.lat, p.lng, p.lng);
            } else {
                range.north = Math.max(range.north, p.lat);
                range.south = Math.min(range.south, p.lat);
                range.east = Math.max(range.east, p.lng);
                range.west = Math.min(range.west, p.lng);
            }
        }
        return range;
    }

    /**
     * Converts a GPS (WGS-84) point to the map's coordinates (BD-09), through GCJ-02, in place;
     * returns it.
     */
    public static KartorMapLatLng coordinateFromWgs84ToBaidu(KartorMapLatLng p) {
        final double a = 6378245.0;
        final double ee = 0.00669342162296594323;
        // x and y shift the point by fixed amounts, and dLat and dLng are polynomial and sine
        // terms built from them.
        double x = p.lng - 105.0;
        double y = p.lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        // dLat and dLng are scaled to degrees by divisors that depend on the latitude through
        // magic and sqrtMagic, then added to give the intermediate GCJ-02 point.
        double radLat = p.lat / 180.0 * Math.PI;
        double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        double gcjLat = p.lat + (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        double gcjLng = p.lng + (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        // The GCJ-02 point is taken to polar form, its radius and angle nudged by small sine and
        // cosine terms, then turned back into latitude and longitude with fixed offsets, giving
        // BD-09.
        double z = Math.sqrt(gcjLng * gcjLng + gcjLat * gcjLat) + 0.00002 * Math.sin(gcjLat * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(gcjLat, gcjLng) + 0.000003 * Math.cos(gcjLng * Math.PI * 3000.0 / 180.0);
        // The input object is overwritten, so a caller that still needs the GPS point must pass a
        // copy.
        p.lat = z * Math.sin(theta) + 0.006;
        p.lng = z * Math.cos(theta) + 0.0065;
        return p;
    }

    public static LatLng toLatLng(KartorMapLatLng p) {
        return p == null ? null : new LatLng(p.lat, p.lng);
    }

    public static KartorMapLatLng fromLatLng(LatLng p) {
        return p == null ? null : new KartorMapLatLng(p.latitude, p.longitude);
    }

    public static List<LatLng> toLatLngs(List<KartorMapLatLng> points) {
        List<LatLng> list = new ArrayList<>();
        // Each element goes through toLatLng, so null elements stay null at the same positions;
        // the result is a new list.
        for (KartorMapLatLng p : points) {
            list.add(toLatLng(p));
        }
        return list;
    }

    public static List<KartorMapLatLng> fromLatLngs(List<LatLng> points) {
        List<KartorMapLatLng> list = new ArrayList<>();
        for (LatLng p : points) {
            list.add(fromLatLng(p));
        }
        return list;
    }

    /**
     * Whether the Baidu Map app is installed.
     */
    public static boolean isSupportOpenBaiduMap(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // exception is what decides the answer.
            context.getPackageManager().getPackageInfo(BAIDU_MAP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the walking route between the two points in the Baidu Map app.
     */
    public static void openBaiduMapWalkingRoute(Activity activity, KartorMapLatLng start, KartorMapLatLng end) {
        // Locale.US keeps the decimal point a dot whatever the device language; %f prints six
        // decimals, e.g. 31.2 as 31.200000.
        String uri = String.format(Locale.US,
                "baidumap://map/direction?origin=latlng:%f,%f|name:起点&destination=latlng:%f,%f|name:终点&mode=walking",
                start.lat, start.lng, end.lat, end.lng);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // setPackage limits the intent to the Baidu Map app, so Android offers it to no other app.
        intent.setPackage(BAIDU_MAP_PACKAGE);
        activity.startActivity(intent);
    }
}

