// Replacement for the maker's unserved geocoding library (com.cqsijian.android.geocoding): only the
// members the app calls.
package com.cqsijian.android.geocoding.addressloader.assist;

/**
 * Why an address could not be loaded.
 */
public class FailReason {
    private final String mMessage;

    public FailReason(String message) {
        mMessage = message;
    }

    @Override
    public String toString() {
        return mMessage;
    }
}
