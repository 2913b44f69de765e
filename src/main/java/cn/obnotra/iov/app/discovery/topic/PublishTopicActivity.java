/*
 * Collects text, an optional quote and local photo paths, then publishes them in two stages.
 * onCreate fills the text and quote from the intent and may open the camera or album at once.
 * onActivityResult adds to or replaces mPhotoPaths and redraws the grid through
 * TopicPhotoGridView.showPhotos. publish shows the blocking dialog and starts upload, which calls
 * itself once per photo and sends the topic only after the last one. mPhotoPaths, mQuoteData and
 * mBlockDialog are the state these steps share.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.albumpicker.model.PictureModel;
import cn.obnotra.iov.app.data.content.TempFileProvider;
import cn.obnotra.iov.app.discovery.life.widget.TopicPhotoGridView;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.discovery.topic.ui.ShowStartPkView;
import cn.obnotra.iov.app.discovery.topic.ui.SquareQuoteView;
import cn.obnotra.iov.app.discovery.topic.widget.ResizeLayout;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UploadFileTaskCallback;
import cn.obnotra.iov.app.webapi.entity.PhotoResJo;
import cn.obnotra.iov.app.webapi.task.PublishTopicTask;
import cn.obnotra.iov.app.webapi.task.UploadFileTask;
import cn.obnotra.iov.app.widget.GridViewNoVScroll;
import cn.obnotra.iov.app.widget.KeyBoardResizeLayout;
import cn.obnotra.iov.app.widget.customtext.CustomEditext;
import cn.obnotra.iov.app.widget.customtext.CustomScrollView;
import cn.obnotra.iov.app.widget.customtext.CustomTextView;
import cn.mitenix.kartor3.R;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * Writes a new topic: the text from the intent's content, and the quote (a topic, a report ...)
 * from its comment quote data, which the user may drop, and the photos: publish type 1 takes one,
 * 2 picks them from the album; a tap on one previews them to delete some. Publishing uploads the
 * photos and sends the topic with them and the last known position; on success the screen closes
 * with RESULT_OK.
 */
public class PublishTopicActivity extends BaseActivity {
    @BindView(R.id.publish_topic_edit)
    CustomEditext mInputEdit;
    @BindView(R.id.scroll_view)
    CustomScrollView mScrollView;
    @BindView(R.id.smile_layout)
    LinearLayout mSmileLayout;
    @BindView(R.id.publish_topic_smile_switch_btn)
    Button mSmileBtn;
    @BindView(R.id.keyboard_text)
    Button mKeyboard;
    @BindView(R.id.topic_expression_layout)
    RelativeLayout mExpressionLayout;
    @BindView(R.id.root_layout)
    ResizeLayout mResizeLayout;
    @BindView(R.id.header_right_title)
    TextView mHeaderRightTv;
    @BindView(R.id.my_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    CirclePageIndicator mIndicator;
    @BindView(R.id.publish_topic_grid)
    GridViewNoVScroll mGridView;
    @BindView(R.id.square_quote_view)
    SquareQuoteView mNormalQuoteView;
    @BindView(R.id.quote_start_pk)
    ShowStartPkView mStartPkView;
    @BindView(R.id.topic_quote_root_layout)
    RelativeLayout mTopicQuoteView;
    @BindView(R.id.topic_quote_content)
    CustomTextView mTopicQuoteContent;
    @BindView(R.id.topic_quote_grid)
    TopicPhotoGridView mTopicQuoteGrid;
    @BindView(R.id.topic_quote_square_view)
    SquareQuoteView mTopicInTopicQuoteView;

    /**
     * Request codes for onActivityResult. Each result is matched on both its request code and its
     * result code.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_PREVIEW = 3;

    /**
     * Null means no quote: showQuote hides both quote views and the delete button, and upload
     * sends an empty quote list.
     */
    private CommentQuoteData mQuoteData;
    /**
     * Device paths in upload order. The camera's temp file and album picks are appended, and a
     * preview result replaces the whole list.
     */
    private ArrayList<String> mPhotoPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_topic_activity);
        bindHeaderView();
        // Bound after setContentView and bindHeaderView, so the header's right title exists to be
        // bound as the send button.
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(getString(R.string.home_publish_topic));
        setRightTitle(getString(R.string.publish_topic_send));

        String content = IntentExtra.getContent(getIntent());
        if (content != null) {
            mInputEdit.setText(content);
            // Puts the cursor after the prefilled text.
            mInputEdit.setSelection(mInputEdit.length());
        }
        mQuoteData = IntentExtra.getCommentQuoteData(getIntent());
        showQuote();
        // Type 1 opens a chooser for camera apps, which write the photo to the temp file
        // provider's capture uri. onActivityResult later adds that file's path under the same
        // request code.
        if (IntentExtra.getPublishTopicType(getIntent()) == 1) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, TempFileProvider.CONTENT_URI_CAPTURE_IMAGE);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_use_photo_app)), REQUEST_CAMERA);
        } else if (IntentExtra.getPublishTopicType(getIntent()) == 2) {
            // The album picker answers REQUEST_ALBUM with result code 91 and a chooselist extra,
            // which onActivityResult reads.
            ActivityNavCommon.getInstance().startForResultAlbumPicker(this, mPageInfo, 9, REQUEST_ALBUM);
        }
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The preview gets the tapped position and the current list; its RESULT_OK answer
                // carries the list to keep.
                Intent intent = new Intent(mActivity, PublisTopicPreviewPhotoActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("pathList", mPhotoPaths);
                startActivityForResult(intent, REQUEST_PREVIEW);
            }
        });
        // The keyboard and the expressions share the bottom of the screen.
        mResizeLayout.setKeyBoardStateListener(new KeyBoardResizeLayout.KeyBoardStateListener() {
            @Override
            public void stateChange(int state) {
                if (state == KeyBoardResizeLayout.KEYBOARD_STATE_SHOW) {
                    hideSimleLy();
                }
            }
        });
    }

    private void showQuote() {
        // Both views are hidden first, so a call after the quote is dropped leaves nothing stale
        // on screen.
        mNormalQuoteView.setVisibility(View.GONE);
        mTopicQuoteView.setVisibility(View.GONE);
        findViewById(R.id.delete_btn).setVisibility(mQuoteData == null ? View.GONE : View.VISIBLE);
        if (mQuoteData == null) {
            return;
        }
        // Only a quoted topic that has cnt is drawn inline: the author and text through the format
        // string, its pictures and its own inner quote. Any other quote, including a topic without
        // cnt, goes to the plain square view. mQuoteData.data is read unchecked.
        if ("topic".equals(mQuoteData.data.type) && mQuoteData.data.cnt != null) {
            mTopicQuoteView.setVisibility(View.VISIBLE);
            mTopicQuoteContent.setText(getString(R.string.publish_topic_quote_content,
                    mQuoteData.data.cnt.name, mQuoteData.data.cnt.content));
            mTopicQuoteGrid.setPhotos(mQuoteData.data.cnt.pics);
            CommentQuoteData inner = mQuoteData.data.cnt.quote;
            mTopicInTopicQuoteView.setVisibility(inner == null ? View.GONE : View.VISIBLE);
            if (inner != null) {
                mTopicInTopicQuoteView.setQuote(inner);
            }
        } else {
            mNormalQuoteView.setVisibility(View.VISIBLE);
            mNormalQuoteView.setQuote(mQuoteData);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch checks both codes, so a cancelled camera or album adds nothing. The grid
        // below is still redrawn after every result.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            mPhotoPaths.add(TempFileProvider.getTempFilePath(this, TempFileProvider.CODE_CAPTURE_IMAGE));
        } else if (requestCode == REQUEST_ALBUM && resultCode == 91) {
            for (PictureModel picture : data.<PictureModel>getParcelableArrayListExtra("chooselist")) {
                mPhotoPaths.add(picture.getPicUrl());
            }
        } else if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_OK) {
            // The returned list replaces mPhotoPaths outright, so photos left out there are not
            // uploaded. The grid click listener reads the field at each tap, so it passes on the
            // new list.
            mPhotoPaths = data.getStringArrayListExtra("deletePathList");
        }
        TopicPhotoGridView.showPhotos(mGridView, mPhotoPaths);
    }

    @OnClick(R.id.smile_layout)
    void hideSimleLy() {
        mExpressionLayout.setVisibility(View.GONE);
        mSmileBtn.setVisibility(View.VISIBLE);
        mKeyboard.setVisibility(View.GONE);
    }

    @OnClick(R.id.publish_topic_smile_switch_btn)
    void smileSwitch() {
        // The soft keyboard goes down before the panel comes up, since both use the bottom of the
        // screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mInputEdit.getWindowToken(), 0);
        mExpressionLayout.setVisibility(View.VISIBLE);
        mSmileBtn.setVisibility(View.GONE);
        mKeyboard.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.keyboard_text)
    void keyboardSwitch() {
        hideSimleLy();
        // Focus goes to the editor first because showSoftInput acts on the focused view.
        mInputEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mInputEdit, 0);
    }

    @OnClick(R.id.delete_btn)
    void deleteQuote() {
        // Clears the quote and redraws, which hides both quote views and the delete button.
        mQuoteData = null;
        showQuote();
    }

    @OnClick(R.id.header_right_title)
    void publish() {
        String content = mInputEdit.getText().toString().trim();
        // Refused only when text, quote and photos are all empty. Example: text of only spaces
        // plus one photo passes and sends an empty string as content.
        if (TextUtils.isEmpty(content) && mQuoteData == null && mPhotoPaths.isEmpty()) {
            ToastUtils.show(mActivity, getString(R.string.publish_topic_empty));
            return;
        }
        // The dialog is made once and reused. Every end of the upload and publish chain dismisses
        // it.
        if (mBlockDialog == null) {
            mBlockDialog = new BlockDialog(mActivity);
        }
        mBlockDialog.show();
        // Each publish starts from an empty picture list, so a retry after a failed upload sends
        // every photo again.
        upload(content, new ArrayList<PhotoResJo>());
    }

    /**
     * Uploads the photos after those in pics, one after the other, then sends the topic.
     */
    private void upload(final String content, final ArrayList<PhotoResJo> pics) {
        // The size of pics is the index of the next path. Example with 3 paths: the calls with 0,
        // 1 and 2 pictures each upload one file and recurse, and the call with 3 falls through to
        // publishing. Uploads run one at a time, so pics keeps the order of mPhotoPaths.
        if (pics.size() < mPhotoPaths.size()) {
            CommonDataWebService.getInstance().uploadFile(true, UploadFileTask.FileType.IMAGE, mPhotoPaths.get(pics.size()),
                    new UploadFileTaskCallback() {
                        @Override
                        public void onSuccess(String url) {
                            PhotoResJo photo = new PhotoResJo();
                            photo.url = url;
                            pics.add(photo);
                            upload(content, pics);
                        }

                        @Override
                        public void onFailure() {
                            // A failure ends the chain: the pictures uploaded so far are dropped
                            // and no topic is sent.
                            mBlockDialog.dismiss();
                            ToastUtils.showFailure(mActivity, getString(R.string.uploading_failure));
                        }

                        @Override
                        public void onCancelled() {
                            // A cancelled upload is handled as a failure.
                            onFailure();
                        }

                        @Override
                        public boolean acceptResp() {
                            // False once the activity is destroyed.
                            return !isDestroyedCompat();
                        }
                    });
            return;
        }
        // The server gets a list holding the quote, or an empty list when there is none.
        ArrayList<CommentQuoteData> quote = new ArrayList<>();
        if (mQuoteData != null) {
            quote.add(mQuoteData);
        }
        // Without a stored location, 0 is sent for both latitude and longitude.
        GeoCodingAddressDO location = SharedPreferencesUtils.getLocationData(mActivity);
        DiscoveryWebService.getInstance().publishTopic(true, content, null,
                location == null ? 0 : location.lat, location == null ? 0 : location.lng,
                pics, quote,
                new MyAppServerTaskCallback<PublishTopicTask.QueryParams, PublishTopicTask.BodyJO, PublishTopicTask.ResJO>() {
                    @Override
                    public void onSuccess(PublishTopicTask.QueryParams queryParams, PublishTopicTask.BodyJO body,
                                          PublishTopicTask.ResJO resJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.showSuccess(mActivity, getString(R.string.publish_topic_success));
                        // RESULT_OK tells the caller a topic was published.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(PublishTopicTask.QueryParams queryParams, PublishTopicTask.BodyJO body,
                                          PublishTopicTask.ResJO resJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, resJO);
                    }

                    @Override
                    public void onError(Throwable error) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }
}
