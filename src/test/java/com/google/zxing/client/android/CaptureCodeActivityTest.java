/*
 * A Robolectric test runs the QR scan screen with a local AppServer and a logged-in user. It types
 * a web address into the manual-entry dialog and checks that the address opens in
 * CommonWebViewActivity. It then registers an image picker with the shadow package manager and
 * writes a blank PNG. Returning that image as the pick result shows the failed-decode view, and a
 * tap on the black background hides it again.
 */
package com.google.zxing.client.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.mitenix.kartor3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The QR scan screen: a web address typed by hand opens in the web view; a picture without a
 * code shows the failed view, and a tap on the background scans again.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureCodeActivityTest {
    private AppServer mServer;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
        mApp = RuntimeEnvironment.getApplication();
        // Each test starts with this user logged in on the server.
        AppTestSupport.login(mServer, "13700000051");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void typedAddressOpensAndBlankPictureFails() throws Exception {
        CaptureCodeActivity activity = Robolectric.buildActivity(CaptureCodeActivity.class).setup().get();

        AppTestSupport.click(activity, R.id.manual_filling_btn);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("https://kartor.invalid/qr");
        // Confirming the dialog posts work to the main looper, so the looper is idled before the
        // started intent is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://kartor.invalid/qr", IntentExtra.getWebViewUrl(web));

        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        ShadowPackageManager packageManager = shadowOf(mApp.getPackageManager());
        packageManager.addActivityIfNotPresent(gallery);
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        packageManager.addIntentFilterForActivity(gallery, filter);
        File blank = new File(mApp.getCacheDir(), "blank.png");
        try (FileOutputStream out = new FileOutputStream(blank)) {
            // A newly created ARGB_8888 bitmap is fully transparent, so the 64×64 PNG holds no
            // code to decode.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        AppTestSupport.click(activity, R.id.header_right_title);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The pick is answered as if the picker had returned the blank file's URI with RESULT_OK.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(blank)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.decode_qrcode_failed_view).getVisibility());

        // A tap on the black background hides the failed view, so scanning can run again.
        AppTestSupport.click(activity, R.id.black_background_view);
        assertEquals(View.GONE, activity.findViewById(R.id.decode_qrcode_failed_view).getVisibility());
    }
}
