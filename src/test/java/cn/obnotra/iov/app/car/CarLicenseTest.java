package cn.obnotra.iov.app.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import appserver.AppServer;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.mitenix.kartor3.R;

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

/**
 * The car licence: the intro lists the privileges and opens the certification, a picture taken
 * goes to review, and while it is under review the licence cannot be certified again; the intro
 * opens the licence data of its car; a car added after its licence picture keeps the picture.
 */
@RunWith(RobolectricTestRunner.class)
public class CarLicenseTest {
    private AppServer mServer;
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
        AppTestSupport.waitFor(() -> privileges.getAdapter().getItemCount() == 2);

        AppTestSupport.click(intro, R.id.certify_btn);
        ShadowActivity.IntentForResult started = shadowOf(intro).getNextStartedActivityForResult();
        assertEquals(CarLicenseCertifyActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2074, started.requestCode);
    }

    @Test
    public void licenceDataOfTheIntrosCarIsEdited() throws Exception {
        CarLicenseIntroActivity intro = Robolectric.buildActivity(CarLicenseIntroActivity.class,
                intent(CarLicenseIntroActivity.class, 0)).setup().get();
        AppTestSupport.click(intro, R.id.header_right_title);
        EditCarLicenseActivity licence = Robolectric.buildActivity(EditCarLicenseActivity.class,
                shadowOf(intro).getNextStartedActivityForResult().intent).setup().get();
        EditText plate = (EditText) licence.findViewById(R.id.edit_car_plate_text);
        AppTestSupport.waitFor(() -> "A40004".equals(plate.getText().toString()));
        ((EditText) licence.findViewById(R.id.edit_car_engines_text)).setText("e40004");
        AppTestSupport.click(licence, R.id.header_right_title);
        AppTestSupport.waitFor(licence::isFinishing);
        assertEquals("E40004", mServer.getState().getCarField(mCid, "engine"));
    }

    @Test
    public void carAddedAfterItsLicencePictureKeepsItAndShowsItsModel() throws Exception {
        CarEntity car = new CarEntity();
        car.setModel("卡罗拉 2019款");
        car.setModelId("k18");
        Intent intent = intent(CarLicenseIntroActivity.class, 0);
        IntentExtra.setStartCarLicenseIntroActType(intent, CarLicenseIntroActivity.TYPE_ADD_CAR);
        IntentExtra.setCarinfo(intent, car);
        CarLicenseIntroActivity intro = Robolectric.buildActivity(CarLicenseIntroActivity.class, intent).setup().get();
        AppTestSupport.click(intro, R.id.certify_btn);
        CarLicenseCertifyActivity certify = takePicture(shadowOf(intro).getNextStartedActivityForResult().intent);
        AppTestSupport.click(certify, R.id.submit_certify);
        AppTestSupport.waitFor(() -> shadowOf(certify).peekNextStartedActivityForResult() != null);
        CompleteCarInfoSettingActivity info = Robolectric.buildActivity(CompleteCarInfoSettingActivity.class,
                shadowOf(certify).getNextStartedActivityForResult().intent).setup().get();
        AppTestSupport.click(info, R.id.confirm_btn);
        AppTestSupport.waitFor(info::isFinishing);

        String uid = AppHelper.getInstance().getUserId();
        AppTestSupport.waitFor(() -> AppHelper.getInstance().getCarData().getMyCarList(uid).size() == 2);
        String cid = AppHelper.getInstance().getCarData().getMyCarList(uid).get(1).carId;
        assertTrue(String.valueOf(mServer.getState().getCarField(cid, "licenseurl")).contains("/files/"));
        assertEquals(1, mServer.getState().getCarLicenseVerifyState(cid));
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EditCarActivity.class);
        IntentExtra.setCarId(edit, cid);
        EditCarActivity hub = Robolectric.buildActivity(EditCarActivity.class, edit).setup().get();
        TextView model = (TextView) hub.findViewById(R.id.edit_car_car_type_text);
        AppTestSupport.waitFor(() -> "卡罗拉 2019款".equals(model.getText().toString()));
    }

    private CarLicenseCertifyActivity takePicture(Intent intent) throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        for (boolean thumbnail : new boolean[]{false, true}) {
            try (FileOutputStream out = new FileOutputStream(ImageUtils.getCarLicenseImageTempFilePath(app, thumbnail))) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        CarLicenseCertifyActivity certify = Robolectric.buildActivity(CarLicenseCertifyActivity.class, intent).setup().get();
        certify.onActivityResult(2031, Activity.RESULT_OK, null);
        return certify;
    }

    @Test
    public void pictureTakenGoesToReviewOnce() throws Exception {
        mServer.getState().certifyCarLicense(mCid, "张三", "lsvab1234", "E0001", "2020-05-06");
        CarLicenseCertifyActivity certify = takePicture(intent(CarLicenseCertifyActivity.class, 0));
        assertEquals(View.VISIBLE, certify.findViewById(R.id.car_license_pic).getVisibility());

        AppTestSupport.click(certify, R.id.submit_certify);
        AppTestSupport.waitFor(() -> "行驶证已提交审核".equals(AppTestSupport.latestToastText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(certify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(certify).getResultCode());
        assertEquals(1, mServer.getState().getCarLicenseVerifyState(mCid));

        // The certified details stay shown; while the new picture is under review a new
        // certification is refused.
        CarLicenseIntroActivity intro = Robolectric.buildActivity(CarLicenseIntroActivity.class,
                intent(CarLicenseIntroActivity.class, 2)).setup().get();
        TextView vin = (TextView) intro.findViewById(R.id.mycar_info_vin_text);
        AppTestSupport.waitFor(() -> "LSVAB1234".equals(vin.getText().toString()));
        assertEquals("张三", ((TextView) intro.findViewById(R.id.car_owner_text)).getText().toString());
        AppTestSupport.click(intro, R.id.header_right_title);
        AppTestSupport.waitFor(() -> "行驶证正在审核中，暂不能重新认证".equals(AppTestSupport.latestToastText()));
    }
}
