// Replacement for the maker's unserved geocoding library (com.cqsijian.android.geocoding): only the
// members the app calls.
package com.cqsijian.android.geocoding.addressloader.listener;

import com.cqsijian.android.geocoding.addressloader.TextAware;
import com.cqsijian.android.geocoding.addressloader.assist.FailReason;
import com.cqsijian.android.util.location.CoordinateType;

/**
 * Hears one address load, on the main thread.
 */
public interface AddressLoadingListener {
    void onLoadingStarted(double lat, double lng, CoordinateType coordinateType, TextAware textAware);

    void onLoadingFailed(double lat, double lng, CoordinateType coordinateType, TextAware textAware,
                         FailReason failReason);

    void onLoadingComplete(double lat, double lng, CoordinateType coordinateType, TextAware textAware,
                           CharSequence address);

    void onLoadingCancelled(double lat, double lng, CoordinateType coordinateType, TextAware textAware);
}
