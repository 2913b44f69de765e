package cn.obnotra.iov.app.user;

import android.app.Activity;
import android.graphics.Bitmap;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.util.DialogUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * QR codes: reading one from a picture, and what a read code does.
 */
public final class QRCodeUtils {

    private QRCodeUtils() {
    }

    /**
     * The text of the QR code in the picture, or null when it holds none.
     */
    public static String decodeQRCodeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /**
     * A web address opens in the app's web view; any other text is shown.
     */
    public static void onScanQRCodeResult(Activity activity, String result) {
        if (result.startsWith("http://") || result.startsWith("https://")) {
            ActivityNav.common().startCommonWebView(activity, result, ((BaseActivity) activity).getPageInfo());
        } else {
            DialogUtils.showOkAlertDialog(activity, result);
        }
    }
}
