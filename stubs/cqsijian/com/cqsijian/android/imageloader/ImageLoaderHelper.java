// Replacement for the maker's unserved image-loading library (com.cqsijian.android.imageloader):
// only the members the app calls. Images are fetched with Volley (a served library) and decoded
// by Android.
package com.cqsijian.android.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

public final class ImageLoaderHelper {
    /**
     * The drive report's year banner.
     */
    public static final Options OPTIONS_REPORT_BANNER = new Options(0xFFE5E5E5);

    private static RequestQueue sRequestQueue;

    public static void init(Context context) {
        sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Shows the options' placeholder, then the image at uri once it has loaded; a view given
     * another image in the meantime keeps that one. An empty uri leaves the placeholder.
     */
    public static void displayImage(final String uri, final ImageView imageView, Options options) {
        imageView.setTag(uri);
        imageView.setImageDrawable(new ColorDrawable(options.mPlaceholderColor));
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        sRequestQueue.add(new ImageRequest(uri, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                if (uri.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888, null));
    }

    /**
     * How an image is shown: the colour that stands in while it loads or when it fails.
     */
    public static final class Options {
        final int mPlaceholderColor;

        public Options(int placeholderColor) {
            mPlaceholderColor = placeholderColor;
        }
    }
}
