package cn.obnotra.iov.app.albumpicker.albumutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

/**
 * Decodes pictures stored on the phone in the background, scaled down to fit the given size
 * (0 leaves a side unbounded).
 */
public class SDCardImageLoader {
    private final Bitmap.Config mConfig;
    private final int mMaxWidth;
    private final int mMaxHeight;

    /**
     * Gets the picture on the main thread: null when the file could not be decoded.
     */
    public interface ImageCallback {
        void imageLoaded(Bitmap bitmap, String imageUrl);
    }

    public SDCardImageLoader(Bitmap.Config config, int maxWidth, int maxHeight) {
        mConfig = config;
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
    }

    public void loadImage(final String path, final ImageCallback callback) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return path == null ? null : decode(path);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                callback.imageLoaded(bitmap, path);
            }
        }.execute();
    }

    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while ((mMaxWidth > 0 && options.outWidth / (sampleSize * 2) >= mMaxWidth)
                || (mMaxHeight > 0 && options.outHeight / (sampleSize * 2) >= mMaxHeight)) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = mConfig;
        return BitmapFactory.decodeFile(path, options);
    }
}
