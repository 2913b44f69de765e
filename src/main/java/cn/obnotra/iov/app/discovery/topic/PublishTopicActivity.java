package cn.obnotra.iov.app.discovery.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.albumpicker.model.PictureModel;
import cn.obnotra.iov.app.discovery.life.widget.TopicPhotoGridView;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.discovery.topic.ui.ShowStartPkView;
import cn.obnotra.iov.app.discovery.topic.ui.SquareQuoteView;
import cn.obnotra.iov.app.discovery.topic.widget.ResizeLayout;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.SquareImageView;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.entity.PhotoResJo;
import cn.obnotra.iov.app.webapi.task.PublishTopicTask;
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
 * from its comment quote data, which the user may drop; the pictures picked from the album (type
 * 2), each previewed from the grid. Publishing sends it with the last known
 * position; on success the screen closes with RESULT_OK.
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

    private CommentQuoteData mQuoteData;

    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_PREVIEW = 2;
    private static final int ALBUM_MAX_COUNT = 9;
    private final ArrayList<String> mPhotos = new ArrayList<>();
    private ArrayAdapter<String> mPhotoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_topic_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(getString(R.string.home_publish_topic));
        setRightTitle(getString(R.string.publish_topic_send));

        String content = IntentExtra.getContent(getIntent());
        if (content != null) {
            mInputEdit.setText(content);
            mInputEdit.setSelection(mInputEdit.length());
        }
        mQuoteData = IntentExtra.getCommentQuoteData(getIntent());
        showQuote();
        // The pictures picked, each opening the preview where it can be taken out.
        mPhotoAdapter = new ArrayAdapter<String>(this, 0, mPhotos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView != null ? (ImageView) convertView : new SquareImageView(getContext(), null);
                view.setImageBitmap(BitmapFactory.decodeFile(getItem(position)));
                return view;
            }
        };
        mGridView.setAdapter(mPhotoAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, PublisTopicPreviewPhotoActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("pathList", mPhotos);
                startActivityForResult(intent, REQUEST_PREVIEW);
            }
        });
        if (IntentExtra.getPublishTopicType(getIntent()) == 2) {
            ActivityNav.common().startForResultAlbumPicker(this, mPageInfo, ALBUM_MAX_COUNT, REQUEST_ALBUM);
        }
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
        mNormalQuoteView.setVisibility(View.GONE);
        mTopicQuoteView.setVisibility(View.GONE);
        findViewById(R.id.delete_btn).setVisibility(mQuoteData == null ? View.GONE : View.VISIBLE);
        if (mQuoteData == null) {
            return;
        }
        if ("topic".equals(mQuoteData.data.type) && mQuoteData.data.cnt != null) {
            mTopicQuoteView.setVisibility(View.VISIBLE);
            mTopicQuoteContent.setText(getString(R.string.publish_topic_quote_content,
                    mQuoteData.data.cnt.name, mQuoteData.data.cnt.content));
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
        // The album answers 91 with the pictures; the preview RESULT_OK with those left.
        if (requestCode == REQUEST_ALBUM && resultCode == 91) {
            ArrayList<PictureModel> pictures = data.getParcelableArrayListExtra("chooselist");
            for (PictureModel picture : pictures) {
                mPhotos.add(picture.getPicUrl());
            }
        } else if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_OK) {
            mPhotos.clear();
            mPhotos.addAll(data.getStringArrayListExtra("deletePathList"));
        }
        mPhotoAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.smile_layout)
    void hideSimleLy() {
        mExpressionLayout.setVisibility(View.GONE);
        mSmileBtn.setVisibility(View.VISIBLE);
        mKeyboard.setVisibility(View.GONE);
    }

    @OnClick(R.id.publish_topic_smile_switch_btn)
    void smileSwitch() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mInputEdit.getWindowToken(), 0);
        mExpressionLayout.setVisibility(View.VISIBLE);
        mSmileBtn.setVisibility(View.GONE);
        mKeyboard.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.keyboard_text)
    void keyboardSwitch() {
        hideSimleLy();
        mInputEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mInputEdit, 0);
    }

    @OnClick(R.id.delete_btn)
    void deleteQuote() {
        mQuoteData = null;
        showQuote();
    }

    @OnClick(R.id.header_right_title)
    void publish() {
        String content = mInputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content) && mQuoteData == null) {
            ToastUtils.show(mActivity, getString(R.string.publish_topic_empty));
            return;
        }
        ArrayList<CommentQuoteData> quote = new ArrayList<>();
        if (mQuoteData != null) {
            quote.add(mQuoteData);
        }
        GeoCodingAddressDO location = SharedPreferencesUtils.getLocationData(mActivity);
        if (mBlockDialog == null) {
            mBlockDialog = new BlockDialog(mActivity);
        }
        mBlockDialog.show();
        DiscoveryWebService.getInstance().publishTopic(true, content, null,
                location == null ? 0 : location.lat, location == null ? 0 : location.lng,
                new ArrayList<PhotoResJo>(), quote,
                new MyAppServerTaskCallback<PublishTopicTask.QueryParams, PublishTopicTask.BodyJO, PublishTopicTask.ResJO>() {
                    @Override
                    public void onSuccess(PublishTopicTask.QueryParams queryParams, PublishTopicTask.BodyJO body,
                                          PublishTopicTask.ResJO resJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.showSuccess(mActivity, getString(R.string.publish_topic_success));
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
