// Replacement for the maker's unserved geocoding library (com.cqsijian.android.geocoding):
// only the members the app calls.
package com.cqsijian.android.geocoding.addressloader;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cqsijian.android.geocoding.addressloader.assist.FailReason;
import com.cqsijian.android.geocoding.addressloader.listener.AddressLoadingListener;
import com.cqsijian.android.geocoding.addressloader.util.MemoryCacheUtil;
import com.cqsijian.android.util.location.CoordinateType;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns points into addresses through the map SDK's reverse geocoder and keeps every address it
 * resolved, with its city, under MemoryCacheUtil's key.
 */
public final class AddressLoader {
    private static final AddressLoader sInstance = new AddressLoader();

    private final Map<String, GeoCodingAddressDO> mAddresses = new HashMap<>();
    private boolean mInitialized;

    public static AddressLoader getInstance() {
        return sInstance;
    }

    public void init() {
        mInitialized = true;
    }

    /**
     * Loads the address of a point; the listener hears the start at once and the outcome when
     * the geocoder answers.
     */
    public void loadAddress(final double lat, final double lng, final CoordinateType coordinateType,
                            final AddressLoadingListener listener) {
        listener.onLoadingStarted(lat, lng, coordinateType, null);
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                geoCoder.destroy();
                if (result.error) {
                    listener.onLoadingFailed(lat, lng, coordinateType, null, new FailReason("address unknown"));
                    return;
                }
                GeoCodingAddressDO address = new GeoCodingAddressDO();
                address.lat = lat;
                address.lng = lng;
                address.addressCity = result.getCity();
                synchronized (mAddresses) {
                    mAddresses.put(MemoryCacheUtil.generateKey(lat, lng, coordinateType), address);
                }
                listener.onLoadingComplete(lat, lng, coordinateType, null, result.getAddress());
            }
        });
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(lat, lng)));
    }

    /**
     * The resolved address kept under the key, or null.
     */
    public GeoCodingAddressDO getAddress(String key) {
        synchronized (mAddresses) {
            return mAddresses.get(key);
        }
    }
}
