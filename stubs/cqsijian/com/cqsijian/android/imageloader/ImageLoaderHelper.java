// Replacement for the maker's unserved image-loading library (com.cqsijian.android.imageloader):
// only the members the app calls. Images are fetched with Volley (a served library) and decoded
// by Android.
package com.cqsijian.android.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

public final class ImageLoaderHelper {
    /**
     * The drive report's year banner.
     */
    public static final Options OPTIONS_REPORT_BANNER = new Options(0xFFE5E5E5);
    /**
     * A news card's pictures in chat.
     */
    public static final Options OPTIONS_NEW_CARD = new Options(0xFFE5E5E5);

    private static RequestQueue sRequestQueue;

    public static void init(Context context) {
        sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Shows the options' placeholder, then the image at uri once it has loaded; a view given
     * another image in the meantime keeps that one. An empty uri leaves the placeholder.
     */
    public static void displayImage(final String uri, final ImageView imageView, Options options) {
        imageView.setImageDrawable(new ColorDrawable(options.mPlaceholderColor));
        load(uri, imageView);
    }

    /**
     * Shows the avatar at uri once it has loaded; until then (and for an empty uri) the view
     * keeps the default avatar it shows.
     */
    public static void displayAvatar(String uri, ImageView imageView) {
        load(uri, imageView);
    }

    /**
     * Shows the car model's picture at uri like displayAvatar, in grey when gray is true (a car
     * without a bound device).
     */
    public static void displayCarModel(String uri, ImageView imageView, boolean gray) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        imageView.setColorFilter(gray ? new ColorMatrixColorFilter(matrix) : null);
        load(uri, imageView);
    }

    /**
     * Drops the view's pending load: an image still loading for it is not shown.
     */
    public static void cancelDisplayTask(ImageView imageView) {
        imageView.setTag(null);
    }

    /**
     * Hands the image at uri to the listener once it has loaded, or null when it could not be had.
     */
    public static void loadImage(String uri, final ImageLoadingListener listener) {
        sRequestQueue.add(new ImageRequest(uri, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                listener.onLoaded(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onLoaded(null);
            }
        }));
    }

    public interface ImageLoadingListener {
        void onLoaded(Bitmap bitmap);
    }

    private static void load(final String uri, final ImageView imageView) {
        imageView.setTag(uri);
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
