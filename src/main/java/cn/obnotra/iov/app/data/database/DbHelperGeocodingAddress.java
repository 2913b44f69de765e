package cn.obnotra.iov.app.data.database;

import com.cqsijian.android.geocoding.addressloader.AddressLoader;
import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;

/**
 * The geocoded addresses: those AddressLoader resolved, by MemoryCacheUtil key.
 */
public final class DbHelperGeocodingAddress {

    private DbHelperGeocodingAddress() {
    }

    /**
     * The address kept under the key, or null when that point was not resolved.
     */
    public static GeoCodingAddressDO getAddress(String key) {
        return AddressLoader.getInstance().getAddress(key);
    }
}
