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

    private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    /**
     * @return the distance in metres
     */
    public static double getDistance(KartorMapLatLng p1, KartorMapLatLng p2) {
        return DistanceUtil.getDistance(toLatLng(p1), toLatLng(p2));
    }

    /**
     * @return the box around the non-null points, or null when there is none
     */
    public static MapRange getMapRange(List<KartorMapLatLng> points) {
        if (points == null) {
            return null;
        }
        MapRange range = null;
        for (KartorMapLatLng p : points) {
            if (p == null) {
                continue;
            }
            if (range == null) {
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

    public static LatLng toLatLng(KartorMapLatLng p) {
        return p == null ? null : new LatLng(p.lat, p.lng);
    }

    public static KartorMapLatLng fromLatLng(LatLng p) {
        return p == null ? null : new KartorMapLatLng(p.latitude, p.longitude);
    }

    public static List<LatLng> toLatLngs(List<KartorMapLatLng> points) {
        List<LatLng> list = new ArrayList<>();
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
        String uri = String.format(Locale.US,
                "baidumap://map/direction?origin=latlng:%f,%f|name:起点&destination=latlng:%f,%f|name:终点&mode=walking",
                start.lat, start.lng, end.lat, end.lng);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(BAIDU_MAP_PACKAGE);
        activity.startActivity(intent);
    }
}
