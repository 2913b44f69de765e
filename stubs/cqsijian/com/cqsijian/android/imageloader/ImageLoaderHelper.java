// Replacement for the maker's unserved image-loading library (com.cqsijian.android.imageloader):
// only the members the app calls. Images are fetched with Volley (a served library) and decoded
// by Android.
package com.cqsijian.android.imageloader;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class ImageLoaderHelper {
    private static RequestQueue sRequestQueue;

    public static void init(Context context) {
        sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }
}
