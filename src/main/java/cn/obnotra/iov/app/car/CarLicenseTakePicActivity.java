/*
 * Asks a camera app, through a chooser, to write its picture to TempFileProvider's capture URI,
 * and when the result comes back reads that temp file, saves it twice through save (full size,
 * then thumbnail) and finishes. The request goes out only on a fresh start; onActivityResult then
 * does all the work in one pass.
 */
package cn.obnotra.iov.app.car;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.TempFileProvider;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.mitenix.kartor3.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes the licence's picture with the phone's camera, then leaves it and a small thumbnail at
 * ImageUtils.getCarLicenseImageTempFilePath (false and true) and answers RESULT_OK; a cancelled or
 * unreadable picture answers RESULT_CANCELED.
 */
public class CarLicenseTakePicActivity extends BaseActivity {
    private static final int REQUEST_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the first camera request is still pending, and
        // asking again would open a second chooser.
        if (savedInstanceState == null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, TempFileProvider.CONTENT_URI_CAPTURE_IMAGE);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_use_photo_app)),
                    REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picture is read from the file behind the EXTRA_OUTPUT URI; the returned data intent
        // is not used.
        String path = TempFileProvider.getTempFilePath(this, TempFileProvider.CODE_CAPTURE_IMAGE);
        // decodeFile gives null for a missing or undecodable file, so such a result skips both
        // saves and finishes without RESULT_OK.
        Bitmap picture = resultCode == RESULT_OK ? BitmapFactory.decodeFile(path) : null;
        // The && chain stops at the first failure: the thumbnail is built and saved only after the
        // full picture is written, and both must succeed for RESULT_OK. The sizes are 300 and 200
        // dp, converted to pixels.
        if (picture != null && save(picture, false) && save(ImageUtils.getImageThumbnail(this, path,
                ImageUtils.dip2px(this, 300), ImageUtils.dip2px(this, 200),
                ImageUtils.dip2px(this, 300), ImageUtils.dip2px(this, 200)), true)) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Writes the bitmap as JPEG at quality 90 to the full or thumbnail path and returns compress's
     * outcome. An IOException from opening or closing the file gives false, and try-with-resources
     * closes the stream on every path.
     */
    private boolean save(Bitmap bitmap, boolean thumbnail) {
        try (FileOutputStream out = new FileOutputStream(ImageUtils.getCarLicenseImageTempFilePath(this, thumbnail))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
