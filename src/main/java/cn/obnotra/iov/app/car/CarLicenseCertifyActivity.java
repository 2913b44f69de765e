/*
 * Lets the user attach a photo of a car license from the camera screen or the album picker,
 * preview it, then upload it. The chosen file's path is kept in mFilePath between onActivityResult
 * and submitCrtify. Uploading has two stages. The file goes to CommonDataWebService first. The
 * returned URL is then either stored on the car through CarWebService or, when mType is "2",
 * placed in mCarEntity and handed to the car-info completion screen, whose result closes this
 * activity. mBlockDialog stays up from the start of the upload until the last callback of the
 * chain.
 */
package cn.obnotra.iov.app.car;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.albumpicker.SinglepickActivity;
import cn.obnotra.iov.app.albumpicker.model.PictureModel;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UploadFileTaskCallback;
import cn.obnotra.iov.app.webapi.task.UploadCarLicenseTask;
import cn.obnotra.iov.app.webapi.task.UploadFileTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CarLicenseCertifyActivity extends BaseActivity {

    /**
     * Item positions in the chooser dialog. They follow the order in which showImagesProcessDialog
     * adds the camera and album entries, so reordering those entries means changing these values
     * too.
     */
    private final int TYPE_TAKE_PHOTO = 0;
    private final int TYPE_ALBUM = 1;

    private String mCarId;

    /**
     * Start mode read from the intent: "2" changes the button label and sends the uploaded URL to
     * the completion screen instead of saving it here.
     */
    private String mType;
    private int mViewStatus;
    private CarEntity mCarEntity;

    /**
     * Path of the picture to upload. It stays null until a camera or album result succeeds, and
     * each later successful result replaces it.
     */
    private String mFilePath;

    private CommonActionDialog mChooseDialog;

    @BindView(R.id.car_license_no_pic)
    TextView mNoPicLayout;
    @BindView(R.id.car_license_pic)
    ImageView mCarLicensePicIv;
    @BindView(R.id.submit_certify)
    Button mSubmitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_license_certify);
        ButterKnife.bind(this);
        bindHeaderView();
        getIntentData();
        setLeftTitle();
        // Created here, before any click can reach uploadImage, which shows it without a null
        // check.
        mBlockDialog = new BlockDialog(mActivity);

        if("2".equals(mType)) {
            mSubmitBtn.setText(getString(R.string.next_step));
        }else {
            mSubmitBtn.setText(getString(R.string.submit_authentication));
        }
    }

    /**
     * Reads car id, start mode, car entity and view status from the launching intent. mCarEntity
     * is written to only in mode "2", and mViewStatus is passed on to the completion screen.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        mCarId = IntentExtra.getCarId(intent);
        mType = IntentExtra.getStartCarLicenseIntroActType(intent);
        mCarEntity = IntentExtra.getCarinfo(intent);
        mViewStatus = IntentExtra.getViewStatus(intent);
    }

    @OnClick(R.id.add_car_license_pic_layout)
    void uploadPic() {
        showImagesProcessDialog();
    }

    private void showImagesProcessDialog() {
        final List<ActionDialogAdapter.FontColor> fontColorList = new ArrayList<>();
        fontColorList.add(new ActionDialogAdapter.FontColor(getString(R.string.takephoto)));
        fontColorList.add(new ActionDialogAdapter.FontColor(getString(R.string.album)));
        // The dialog and its click listener are built once and reused; the item list is passed
        // again on every show.
        if (mChooseDialog == null) {
            mChooseDialog = new CommonActionDialog(mActivity);

            mChooseDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    mChooseDialog.dismiss();
                    // Position 0 opens the camera screen under request 2031 and position 1 opens
                    // the album picker under 9001 with picture preview on; both results come back
                    // through onActivityResult.
                    switch (position) {
                        case TYPE_TAKE_PHOTO:
                            startActivityForResult(new Intent(mActivity, CarLicenseTakePicActivity.class), 2031);
                            break;
                        case TYPE_ALBUM:
                            Intent intent = new Intent(mActivity, SinglepickActivity.class);
                            intent.putExtra("previewPic", true);
                            startActivityForResult(intent, 9001);
                            break;
                    }
                }
            });
        }
        mChooseDialog.addDialogContent(fontColorList);
        mChooseDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2031:
                if (resultCode == RESULT_OK) {
                    // Two temp paths come from ImageUtils: the one fetched with false becomes the
                    // upload path, and the one with true is decoded for the preview. A failed
                    // decode keeps the old image but still shows the image view.
                    String filePath = ImageUtils.getCarLicenseImageTempFilePath(mActivity, false);
                    mFilePath = Uri.fromFile(new File(filePath)).getPath();
                    String bitmapFilePath = ImageUtils.getCarLicenseImageTempFilePath(mActivity, true);
                    Bitmap bm = BitmapFactory.decodeFile(new File(bitmapFilePath).getPath());
                    if(bm != null) {
                        mCarLicensePicIv.setImageBitmap(bm);
                    }
                    ViewUtils.visible(mCarLicensePicIv);
                    ViewUtils.gone(mNoPicLayout);
                }
                break;
            case 9001:
                // The album picker must answer with result code 91 and a PictureModel extra. Any
                // other code, a missing extra or an undecodable file returns early and keeps the
                // previous picture and path.
                if (resultCode == 91 && data != null) {
                    PictureModel pictureModel = data.getParcelableExtra("pictureModel");
                    if (pictureModel == null) {
                        return;
                    }
                    File file = new File(pictureModel.getPicUrl());
                    // The thumbnail is sized from 300 by 200 dp converted to pixels, so only the
                    // preview is scaled while the full file path is what gets uploaded.
                    Bitmap bmp = ImageUtils.getImageThumbnail(mActivity, file.getPath(), ImageUtils.dip2px(mActivity, 300), ImageUtils.dip2px(mActivity, 200), ImageUtils.dip2px(mActivity, 300), ImageUtils.dip2px(mActivity, 200));
                    if (bmp == null) {
                        return;
                    }
                    mCarLicensePicIv.setImageBitmap(bmp);
                    mFilePath = Uri.fromFile(file).getPath();
                    ViewUtils.visible(mCarLicensePicIv);
                    ViewUtils.gone(mNoPicLayout);
                }
                break;
            // Result from the completion screen started in uploadImage: OK is passed on to this
            // activity's caller, and cancel just closes. Any other code leaves this screen open.
            case 1009:
                if (RESULT_OK == resultCode) {
                    setResult(RESULT_OK);
                    finish();
                }else if(resultCode == RESULT_CANCELED) {
                    finish();
                }
                break;
        }
    }

    @OnClick(R.id.submit_certify)
    void submitCrtify() {
        KartorStatsCommonAgent.onEvent(mActivity, "24140402");

        if("1".equals(mType)) {
            KartorStatsCommonAgent.onEvent(mActivity, "1260001001");
        }

        // Decodes the full file only to check that it is a readable image of positive size. The
        // bitmap is recycled right after uploadImage starts, because the upload works from
        // mFilePath and not from this bitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(mFilePath);
        boolean validImage = bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;

        if (!validImage) {
            ToastUtils.showToast(mActivity, getString(R.string.no_car_license_pic_tip), false);
            return;
        } else {
            uploadImage();
            bitmap.recycle();
        }
    }

    private void uploadImage() {
        mBlockDialog.show();
        CommonDataWebService.getInstance().uploadFile(true, UploadFileTask.FileType.IMAGE, mFilePath, new UploadFileTaskCallback() {
            @Override
            public void onSuccess(String url) {
                // Mode "2" ends the blocking dialog here and leaves saving to the completion
                // screen (request 1009). Other modes keep the dialog up while saveImagePath stores
                // the URL on the car.
                if("2".equals(mType)) {
                    mBlockDialog.dismiss();
                    mCarEntity.setCarLicenseUrl(url);
                    PageInfo pageInfo = new PageInfo();
                    pageInfo.setTitle(getString(R.string.certify_car_license));
                    pageInfo.setStaticTitle(1);
                    ActivityNav.car().startCompleteCarinfoSettingForResult(mActivity, mViewStatus, true, 1009, mCarEntity, pageInfo);
                }else {
                    saveImagePath(url);
                }
            }

            @Override
            public void onFailure() {
                mBlockDialog.dismiss();
                // Failure and cancel both clear the license URL on mCarEntity in mode "2", so the
                // entity does not keep a URL set by an earlier upload.
                if("2".equals(mType)) {
                    mCarEntity.setCarLicenseUrl("");
                }
                ToastUtils.showFailure(mActivity, getString(R.string.uploading_failure));
            }

            @Override
            public void onCancelled() {
                mBlockDialog.dismiss();
                if("2".equals(mType)) {
                    mCarEntity.setCarLicenseUrl("");
                }
                ToastUtils.showFailure(mActivity, getString(R.string.uploading_failure));
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Second stage for modes other than "2": it links the uploaded URL to mCarId, and every
     * callback closes mBlockDialog.
     */
    private void saveImagePath(String url) {
        CarWebService.getInstance().uploadCarLicense(true, mCarId, url, new MyAppServerTaskCallback<UploadCarLicenseTask.QueryParams, UploadCarLicenseTask.BodyJO, AppServerResJO>() {
            @Override
            public void onSuccess(UploadCarLicenseTask.QueryParams queryParams, UploadCarLicenseTask.BodyJO bodyJO, AppServerResJO resJO) {
                mBlockDialog.dismiss();
                ToastUtils.showToast(mActivity, getString(R.string.car_license_upload_success), false);
                Handler handler = new Handler();
                // Waits 1000 ms after the success toast before returning RESULT_OK and finishing.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, 1000);

            }

            @Override
            public void onFailure(UploadCarLicenseTask.QueryParams queryParams, UploadCarLicenseTask.BodyJO bodyJO, AppServerResJO resJO) {
                mBlockDialog.dismiss();
                // A server-side failure passes the response object to the toast, while a transport
                // error in onError shows the generic upload-failure text.
                ToastUtils.showFailure(mActivity, resJO);
            }

            @Override
            public void onError(Throwable error) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, getString(R.string.uploading_failure));
            }
        });
    }

}
