/*
 * Shows a full-screen preview of a local image before it is sent to a chat. onCreate reads the
 * image path, chat id and chat type from the launching intent. It loads the image asynchronously
 * at screen size and binds it to the zoomable photo view, and a tap on the photo toggles the
 * header and send bar. Tapping send posts the image message to that chat and closes the screen; a
 * failed load shows a retry toast and closes it too.
 */
package cn.obnotra.iov.app.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.albumpicker.albumutils.SDCardImageLoader;
import cn.obnotra.iov.app.albumpicker.albumutils.ScreenUtils;
import cn.obnotra.iov.app.chat.ui.PhotoView;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.MessageUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

public class PhotoPreviewActivity extends BaseActivity {

  @BindView(R.id.photo_view)
  PhotoView mPhotoView;

  @BindView(R.id.header_layout)
  CommonHeaderView mCommonHeaderView;

  @BindView(R.id.bottom_send_layout)
  RelativeLayout mBottomSendLayout;

  String imagePath;
  String chatId;
  String chatType;
  /**
   * Tracks whether the header and bottom send bar are visible; it starts true to match the layout
   * and flips on each tap on the photo.
   */
  boolean mBarShowing = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_photo_preview);
    bindHeaderView();
    // Binding comes after setContentView and bindHeaderView so the annotated views can be found in
    // the inflated layout.
    ButterKnife.bind(this);

    setLeftTitle();

    Intent intent = getIntent();
    imagePath = IntentExtra.getImagePath(intent);
    chatId = IntentExtra.getGroupId(intent);
    chatType = IntentExtra.getGroupType(intent);
    mPhotoView.enableImageTransforms(true);
    mPhotoView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (mBarShowing) {
          ViewUtils.gone(mCommonHeaderView, mBottomSendLayout);
        } else {
          ViewUtils.visible(mCommonHeaderView, mBottomSendLayout);
        }
        mBarShowing = !mBarShowing;
      }
    });

    // 显示图片
    ScreenUtils.initScreen(mActivity);
    SDCardImageLoader asyncImageLoader =
        new SDCardImageLoader(Bitmap.Config.ARGB_8888, ScreenUtils
            .getScreenW(), ScreenUtils.getScreenH());
    // 异步加载图片
    asyncImageLoader.loadImage(imagePath, new SDCardImageLoader.ImageCallback() {
      @Override
      public void imageLoaded(Bitmap bitmap, String imageUrl) {
        // The path check discards a callback for a different image; a null bitmap or a mismatched
        // path counts as a failure and closes the screen.
        if (bitmap != null && imagePath.equals(imageUrl)) {
          mPhotoView.bindPhoto(bitmap);
        } else {
          ToastUtils.showFailure(mActivity, getString(R.string.error_retry));
          finish();
        }
      }
    });
  }

  @OnClick(R.id.send_tv)
  public void onClick() {
    KartorStatsCommonAgent.onEvent(mActivity, "1110001007");
    // Sends the same path that was previewed to the chat given at launch, then closes the preview.
    MessageUtils.sendImageMessage(mActivity, chatId, chatType, imagePath);
    finish();
  }

  @Override
  public void onDestroy() {
    // The null check covers a view that was never bound; clear() runs before super.onDestroy, and
    // nulling the field drops the activity's reference to the view.
    if (mPhotoView != null) {
      mPhotoView.clear();
      mPhotoView = null;
    }
    super.onDestroy();
  }
}
