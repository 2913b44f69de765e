/*
 * onCreate registers the activity as the preview surface's callback. surfaceCreated opens the
 * camera if the permission is held, or asks for it, and onRequestPermissionsResult opens it once
 * granted. openCamera starts the preview and calls requestFrame, which lets one frame at a time
 * reach onPreviewFrame. A miss asks for the next frame; a hit goes to QRCodeUtils and the loop
 * stops. Losing window focus pauses the loop and regaining it resumes it. An album picture that
 * cannot be read shows the failed view, which blocks frames until restartScan hides it.
 */
package com.google.zxing.client.android;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.user.QRCodeUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.mitenix.kartor3.R;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Scans a QR code with the camera, reads one from a picture of the album, or takes the code
 * typed by hand; QRCodeUtils.onScanQRCodeResult handles what it says. The camera looks at one
 * preview frame at a time while the screen has the focus.
 */
public class CaptureCodeActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "CaptureCodeActivity";
    /**
     * Request codes that keep the album picker's result apart from the permission reply.
     */
    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_CAMERA_PERMISSION = 2;

    CheckBox mFloodlightBtn;
    TextView mManualFillintBtn;
    TextView mPromptTv;
    TextView mPhotoViewBtn;
    View mDecodeQRCodeFailedView;
    View mDecodeFailedBackgroundView;

    /**
     * Non-null only between surfaceCreated and surfaceDestroyed; the permission reply checks it so
     * the camera is opened only while there is a surface to show the preview on.
     */
    private SurfaceHolder mSurfaceHolder;
    private Camera mCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_code_activity);
        bindHeaderView();
        // Binding runs after setContentView, when the layout's views exist.
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(R.string.capture_title);
        setRightTitle(getString(R.string.capture_album));
        ((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            // The answer arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared first so that a late permission reply does not open the camera without a
        // surface.
        mSurfaceHolder = null;
        closeCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The camera opens only for a granted camera permission while the surface still exists; a
        // denial leaves the preview empty.
        if (requestCode == REQUEST_CAMERA_PERMISSION && mSurfaceHolder != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    private void openCamera() {
        try {
            mCamera = Camera.open();
            // Rotates only the shown preview; the bytes passed to onPreviewFrame keep the sensor's
            // orientation, and QR decoding does not depend on rotation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
            requestFrame();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "camera not opened", e);
            closeCamera();
            ToastUtils.show(mActivity, getString(R.string.capture_camera_failed));
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // The callback is cleared before release so that no frame arrives for a released
            // camera.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Asks for the next frame, unless a result or the failed view holds the scan.
     */
    private void requestFrame() {
        // Frames are asked for only while the camera is open, the screen has focus and the failed
        // view is hidden. A dialog or another screen taking the focus stops the loop until
        // onWindowFocusChanged restarts it.
        if (mCamera != null && hasWindowFocus() && !ViewUtils.isVisible(mDecodeQRCodeFailedView)) {
            // A one-shot callback hands over a single frame and then unregisters, so each call
            // here yields at most one frame to decode.
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            requestFrame();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The preview format is left at its default, NV21, whose first width×height bytes are the
        // luminance plane that PlanarYUVLuminanceSource reads. The crop is the whole frame, not
        // mirrored.
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text;
        try {
            text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
        } catch (ReaderException e) {
            text = null;
        }
        if (text != null) {
            // No further frame is requested after a hit, so scanning stops here.
            QRCodeUtils.onScanQRCodeResult(mActivity, text);
        } else {
            requestFrame();
        }
    }

    void setOnFloodlightClick() {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        // Torch keeps the flash lit while the box is checked; unchecked turns it off.
        parameters.setFlashMode(mFloodlightBtn.isChecked()
                ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(parameters);
    }

    /**
     * The code typed by hand.
     */
    void setOnManualFillingClick() {
        final EditText input = new EditText(mActivity);
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.capture_manual_title)
                .setView(input)
                .setNegativeButton(R.string.action_dialog_cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString().trim();
                        // Input that is blank after trimming is ignored.
                        if (MyTextUtils.isNotEmpty(text)) {
                            QRCodeUtils.onScanQRCodeResult(mActivity, text);
                        }
                    }
                })
                .show();
    }

    /**
     * Picks a picture of the album to read the code from.
     */
    void viewPhotoes() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // With no app to pick a picture, startActivityForResult would throw, so a toast is shown
        // instead.
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtils.show(mActivity, getString(R.string.function_unavailable));
            return;
        }
        startActivityForResult(intent, REQUEST_PHOTO);
    }

    void setHeaderRightBtnClick() {
        viewPhotoes();
    }

    /**
     * Closes the failed view and scans with the camera again.
     */
    void restartScan() {
        // Hides both views so that requestFrame's visibility check lets frames through again.
        ViewUtils.gone(mDecodeQRCodeFailedView, mDecodeFailedBackgroundView);
        requestFrame();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and a result without a picture.
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e(TAG, "picture not read", e);
        }
        // A picture that could not be read leaves bitmap null, and it is passed on as is.
        String text = QRCodeUtils.decodeQRCodeBitmap(bitmap);
        if (text != null) {
            QRCodeUtils.onScanQRCodeResult(mActivity, text);
        } else {
            // Showing the failed view also holds the camera scan, because requestFrame checks it.
            ViewUtils.visible(mDecodeFailedBackgroundView, mDecodeQRCodeFailedView);
        }
    }
}
