// Replacement for the maker's unserved geocoding library (com.cqsijian.android.geocoding): only the
// members the app calls.
package com.cqsijian.android.geocoding.addressloader;

/**
 * A view an address is loaded into; the app's calls pass none.
 */
public interface TextAware {
}
