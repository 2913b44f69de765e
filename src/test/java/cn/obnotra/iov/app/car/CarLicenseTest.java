/*
 * Runs the car licence screens against an AppServer started and stopped around each test, with one
 * logged-in user and one car created in setUp. The intent helper opens the intro or certification
 * screen for that car, with a given licence status, in upload mode unless a test sets another
 * mode. The choose helper opens the picture source dialog and returns the screen that source
 * starts. The picture and takePicture helpers write real JPEG files where the screens read them.
 * The tests cover the intro's privileges, album and camera pictures going to review, editing the
 * licence data, and a car added through the licence flow keeping its picture and model.
 */
package cn.obnotra.iov.app.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.albumpicker.AlbumPathListActivity;
import cn.obnotra.iov.app.albumpicker.AlbumPathListActivityTest;
import cn.obnotra.iov.app.albumpicker.SinglepickActivity;
import cn.obnotra.iov.app.data.content.TempFileProvider;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.mitenix.kartor3.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The car licence: the intro lists the privileges and opens the certification, a picture taken
 * or picked from the album goes to review, and while it is under review the licence cannot be
 * certified again; the intro opens the licence data of its car; a car added after its licence
 * picture keeps the picture.
 */
@RunWith(RobolectricTestRunner.class)
public class CarLicenseTest {
    /**
     * Shared by every test and the helpers; it is created in setUp after a fresh server has
     * started.
     */
    private AppServer mServer;
    /**
     * The id of the car created in setUp; every intent from the helper refers to it.
     */
    private String mCid;

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
        String uid = AppTestSupport.login(mServer, "13700000041");
        mCid = mServer.getState().addCar(uid, "渝A40004", "小白");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * The status is passed through as given; the tests use 0, and 2 for the intro opened after a
     * review has begun.
     */
    private Intent intent(Class<?> screen, int status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        IntentExtra.setCarId(intent, mCid);
        IntentExtra.setCarLicenseStatus(intent, status);
        IntentExtra.setStartCarLicenseIntroActType(intent, CarLicenseIntroActivity.TYPE_UPLOAD);
        return intent;
    }

    @Test
    public void introListsPrivilegesAndOpensTheCertification() throws Exception {
        CarLicenseIntroActivity intro = Robolectric.buildActivity(CarLicenseIntroActivity.class,
                intent(CarLicenseIntroActivity.class, 0)).setup().get();
        RecyclerView privileges = (RecyclerView) intro.findViewById(R.id.authentication_privilege_recyclerView);
        // The two privileges come from the server, so the test waits for the adapter to hold them.
        AppTestSupport.waitFor(() -> privileges.getAdapter().getItemCount() == 2);

        AppTestSupport.click(intro, R.id.certify_btn);
        ShadowActivity.IntentForResult started = shadowOf(intro).getNextStartedActivityForResult();
        assertEquals(CarLicenseCertifyActivity.class.getName(), started.intent.getComponent().getClassName());
        // The certification screen is started for a result with request code 2074.
        assertEquals(2074, started.requestCode);
    }

    /**
     * The photo source picked in the certification's dialog (0 camera, 1 album); the screen it opens.
     */
    private static Intent choose(CarLicenseCertifyActivity certify, int position, int requestCode) {
        // Opens the source dialog; its list must be laid out by hand before getChildAt can return
        // the tapped row.
        AppTestSupport.click(certify, R.id.add_car_license_pic_layout);
        RecyclerView choices = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.action_dialog_list);
        choices.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        choices.layout(0, 0, 480, 800);
        choices.getChildAt(position).performClick();
        ShadowActivity.IntentForResult started = shadowOf(certify).getNextStartedActivityForResult();
        // The request code shows which source was picked: 2031 for the camera and 9001 for the
        // album in the tests below.
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    /**
     * Writes a real 40 by 30 JPEG so the picture can be decoded, and returns its absolute path for
     * the provider or the temp file.
     */
    private static String picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void pictureFromTheAlbumIsConfirmedAndUploaded() throws Exception {
        File root = RuntimeEnvironment.getApplication().getCacheDir();
        File camera = new File(root, "Camera");
        String cameraPicture = picture(new File(camera, "a.jpg"));
        // One picture in Camera and one in Shots, so the picker's first view of both folders shows
        // 2 and the Camera folder alone shows 1.
        AlbumPathListActivityTest.FakeMediaProvider.sPaths = new String[]{cameraPicture, picture(new File(root, "Shots/b.jpg"))};
        Robolectric.buildContentProvider(AlbumPathListActivityTest.FakeMediaProvider.class).create("media");
        CarLicenseCertifyActivity certify = Robolectric.buildActivity(CarLicenseCertifyActivity.class,
                intent(CarLicenseCertifyActivity.class, 0)).setup().get();

        Intent pick = choose(certify, 1, 9001);
        SinglepickActivity picker = Robolectric.buildActivity(SinglepickActivity.class, pick).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.album_pick_grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Another folder is picked through the folder list.
        AppTestSupport.click(picker, R.id.header_right_title);
        Intent folders = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The folder list is asked for a single pick, through the SINGLE_NUM count.
        assertEquals(AlbumPathListActivity.SINGLE_NUM, folders.getIntExtra(AlbumPathListActivity.NUM, 0));
        // The folder list's answer is given directly with result code 89 and the Camera directory,
        // which narrows the grid to that folder's one picture.
        shadowOf(picker).receiveResult(folders, 89, new Intent().putExtra("directory", camera.getPath()).putExtra("title", "Camera"));
        assertEquals(1, grid.getAdapter().getCount());

        // The picture tapped is shown, and answered once confirmed.
        grid.performItemClick(null, 0, 0);
        // Confirming the dialog posts the picker's answer, and running the main looper lets it go
        // through before the result code is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(91, shadowOf(picker).getResultCode());
        // The certification screen gets the picker's result code and intent, and then shows the
        // picture.
        shadowOf(certify).receiveResult(pick, 91, shadowOf(picker).getResultIntent());
        assertEquals(View.VISIBLE, certify.findViewById(R.id.car_license_pic).getVisibility());
        AppTestSupport.click(certify, R.id.submit_certify);
        AppTestSupport.waitFor(() -> "行驶证已提交审核".equals(AppTestSupport.latestToastText()));
        // A verify state of 1 on the server marks the licence as under review after the upload.
        assertEquals(1, mServer.getState().getCarLicenseVerifyState(mCid));
    }

    @Test
    public void licenceDataOfTheIntrosCarIsEdited() throws Exception {
        CarLicenseIntroActivity intro = Robolectric.buildActivity(CarLicenseIntroActivity.class,
                intent(CarLicenseIntroActivity.class, 0)).setup().get();
        // The intro's header button opens the licence editor for its car, started for a result.
        AppTestSupport.click(intro, R.id.header_right_title);
        EditCarLicenseActivity licence = Robolectric.buildActivity(EditCarLicenseActivity.class,
                shadowOf(intro).getNextStartedActivityForResult().intent).setup().get();
        EditText plate = (EditText) licence.findViewById(R.id.edit_car_plate_text);
        // The plate field shows the car's plate 渝A40004 without its leading character, once the
        // car has loaded.
        AppTestSupport.waitFor(() -> "A40004".equals(plate.getText().toString()));
        ((EditText) licence.findViewById(R.id.edit_car_engines_text)).setText("e40004");
        AppTestSupport.click(licence, R.id.header_right_title);
        AppTestSupport.waitFor(licence::isFinishing);
        // The engine number typed in lowercase is stored upper-cased as E40004.
        assertEquals("E40004", mServer.getState().getCarField(mCid, "engine"));
    }

    @Test
    public void carAddedAfterItsLicencePictureKeepsItAndShowsItsModel() throws Exception {
        CarEntity car = new CarEntity();
        car.setModel("卡罗拉 2019款");
        car.setModelId("k18");
        // The model's maintenance interval rides along in the car entity and is checked on the
        // server below.
        car.setMmile("7500");
        Intent intent = intent(CarLicenseIntroActivity.class, 0);
        IntentExtra.setStartCarLicenseIntroActType(intent, CarLicenseIntroActivity.TYPE_ADD_CAR);
        IntentExtra.setCarinfo(intent, car);
        CarLicenseIntroActivity intro = Robolectric.buildActivity(CarLicenseIntroActivity.class, intent).setup().get();
        AppTestSupport.click(intro, R.id.certify_btn);
        CarLicenseCertifyActivity certify = takePicture(shadowOf(intro).getNextStartedActivityForResult().intent);
        AppTestSupport.click(certify, R.id.submit_certify);
        // Submitting in add-car mode waits for the maintenance screen to be started for a result,
        // rather than for a toast.
        AppTestSupport.waitFor(() -> shadowOf(certify).peekNextStartedActivityForResult() != null);
        CompleteCarInfoSettingActivity info = Robolectric.buildActivity(CompleteCarInfoSettingActivity.class,
                shadowOf(certify).getNextStartedActivityForResult().intent).setup().get();
        AppTestSupport.click(info, R.id.confirm_btn);
        AppTestSupport.waitFor(info::isFinishing);

        String uid = AppHelper.getInstance().getUserId();
        // Two cars now exist, the one from setUp and the one just added, and the new one is at
        // index 1.
        AppTestSupport.waitFor(() -> AppHelper.getInstance().getCarData().getMyCarList(uid).size() == 2);
        String cid = AppHelper.getInstance().getCarData().getMyCarList(uid).get(1).carId;
        // The stored licence address contains /files/, so the picture was uploaded with the new
        // car.
        assertTrue(String.valueOf(mServer.getState().getCarField(cid, "licenseurl")).contains("/files/"));
        assertEquals(1, mServer.getState().getCarLicenseVerifyState(cid));
        // The model's maintenance interval is kept, though the device hides the maintenance data.
        assertEquals("7500", mServer.getState().getCarField(cid, "mmile"));
        // The edit screen loads the new car from its id and shows the model it was added with.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EditCarActivity.class);
        IntentExtra.setCarId(edit, cid);
        EditCarActivity hub = Robolectric.buildActivity(EditCarActivity.class, edit).setup().get();
        TextView model = (TextView) hub.findViewById(R.id.edit_car_car_type_text);
        AppTestSupport.waitFor(() -> "卡罗拉 2019款".equals(model.getText().toString()));
    }

    /**
     * Writes both the full picture and its thumbnail to the paths the certification screen reads,
     * then gives the screen the camera's request code 2031 directly instead of running the camera.
     */
    private CarLicenseCertifyActivity takePicture(Intent intent) throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        for (boolean thumbnail : new boolean[]{false, true}) {
            try (FileOutputStream out = new FileOutputStream(ImageUtils.getCarLicenseImageTempFilePath(app, thumbnail))) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        CarLicenseCertifyActivity certify = Robolectric.buildActivity(CarLicenseCertifyActivity.class, intent).setup().get();
        // Called after setup, so the screen is created before it reads the temp pictures.
        certify.onActivityResult(2031, Activity.RESULT_OK, null);
        return certify;
    }

    @Test
    public void pictureTakenGoesToReviewOnce() throws Exception {
        // A licence already certified with the lowercase VIN lsvab1234 and owner 张三, so the intro
        // below has details to show.
        mServer.getState().certifyCarLicense(mCid, "张三", "lsvab1234", "E0001", "2020-05-06");
        android.content.Context app = RuntimeEnvironment.getApplication();
        CarLicenseCertifyActivity certify = Robolectric.buildActivity(CarLicenseCertifyActivity.class,
                intent(CarLicenseCertifyActivity.class, 0)).setup().get();
        Intent takePic = choose(certify, 0, 2031);
        CarLicenseTakePicActivity taker = Robolectric.buildActivity(CarLicenseTakePicActivity.class, takePic).setup().get();
        // The camera is handed the file to write its picture to.
        Intent camera = shadowOf(taker).getNextStartedActivityForResult().intent;
        // The started intent wraps the capture intent, which carries the provider address the
        // picture is written behind.
        Intent capture = camera.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertEquals(TempFileProvider.CONTENT_URI_CAPTURE_IMAGE, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The picture is written to the temp file behind that address before the camera's OK is
        // delivered.
        picture(new File(TempFileProvider.getTempFilePath(app, TempFileProvider.CODE_CAPTURE_IMAGE)));
        shadowOf(taker).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(taker.isFinishing());
        // The taker's result code is forwarded with no data, since the picture is read from the
        // temp file.
        shadowOf(certify).receiveResult(takePic, shadowOf(taker).getResultCode(), null);
        assertEquals(View.VISIBLE, certify.findViewById(R.id.car_license_pic).getVisibility());

        AppTestSupport.click(certify, R.id.submit_certify);
        AppTestSupport.waitFor(() -> "行驶证已提交审核".equals(AppTestSupport.latestToastText()));
        // The screen is only checked as finished after the main looper has run forward one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(certify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(certify).getResultCode());
        assertEquals(1, mServer.getState().getCarLicenseVerifyState(mCid));

        // The certified details stay shown; while the new picture is under review a new
        // certification is refused.
        CarLicenseIntroActivity intro = Robolectric.buildActivity(CarLicenseIntroActivity.class,
                intent(CarLicenseIntroActivity.class, 2)).setup().get();
        // With status 2, the intro shows the certified details, the VIN upper-cased as LSVAB1234.
        TextView vin = (TextView) intro.findViewById(R.id.mycar_info_vin_text);
        AppTestSupport.waitFor(() -> "LSVAB1234".equals(vin.getText().toString()));
        assertEquals("张三", ((TextView) intro.findViewById(R.id.car_owner_text)).getText().toString());
        // While the server's verify state is still 1, the header button refuses a new
        // certification with the toast checked next.
        AppTestSupport.click(intro, R.id.header_right_title);
        AppTestSupport.waitFor(() -> "行驶证正在审核中，暂不能重新认证".equals(AppTestSupport.latestToastText()));
    }
}
