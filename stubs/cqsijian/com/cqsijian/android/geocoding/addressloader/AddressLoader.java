// Replacement for the maker's unserved geocoding library (com.cqsijian.android.geocoding):
// only the members the app calls.
package com.cqsijian.android.geocoding.addressloader;

public final class AddressLoader {
    private static final AddressLoader sInstance = new AddressLoader();

    private boolean mInitialized;

    public static AddressLoader getInstance() {
        return sInstance;
    }

    public void init() {
        mInitialized = true;
    }
}
