/*
 * Shows a full-screen, swipeable gallery of the image messages in one chat, opened from an intent
 * that gives the chat type, the group id and the message to start on. onCreate reads the intent,
 * binds the views and builds the pager from the message list that the data layer returns for that
 * chat; the index of the first page comes from the same result. A function button opens an action
 * dialog whose rows (save, forward, decode a QR code) are rebuilt for the current photo each time
 * it opens. The button is hidden when neither save nor forward applies, and disabled while the
 * pager scrolls. Page fragments register as screen listeners, and touches and page changes are
 * passed on to them so that only the page being shown handles pan gestures.
 */
package cn.obnotra.iov.app.chat.ui;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.chat.util.ChatType;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.photogallery.IPhotoViewActivity;
import cn.obnotra.iov.app.photogallery.PhotoViewPager;
import cn.obnotra.iov.app.share.data.ForwardMessage;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.user.QRCodeUtils;
import cn.obnotra.iov.app.util.MessageUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Serves as the pager's touch-intercept and page-change listener, and as the host that photo
 * fragments query and register with.
 */
public final class ViewChatPhotosActivity extends BaseActivity implements
        PhotoViewPager.OnInterceptTouchListener,
        ViewPager.OnPageChangeListener,
        IPhotoViewActivity {

    @BindView(R.id.viewpager)
    PhotoViewPager mViewPager;
    @BindView(R.id.func_btn)
    View mFuncBtn;

    /**
     * True while the pager is dragging or settling; while it is true the function button stays
     * disabled.
     */
    private boolean mViewScrolling;

    private ChatType mChatType;
    private String mGroupId;
    private String mInitMessageId;

    private ViewChatPhotosPagerAdapter mPhotoPagerAdapter;

    private CommonActionDialog mFuncBtnDialog;

    /**
     * Action codes stored in mList; position i in mList is the action for dialog row i in
     * mFontColors.
     */
    private final int TYPE_SAVE = 1;
    private final int TYPE_FORWARD = 2;
    private final int TYPE_QRCODE = 3;

    /**
     * Parallel lists, cleared and refilled each time the dialog opens: the row labels, and the
     * action code at the same index.
     */
    private List<ActionDialogAdapter.FontColor> mFontColors = new ArrayList<>();
    private List<Integer> mList = new ArrayList<>();

    /**
     * QR text decoded from the current photo when the dialog last opened; the click handler reads
     * it again for the QR row.
     */
    private String mPhotoQRCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView. A missing chat type or a blank group id calls onInitError,
        // and initView later returns early when the chat type is null.
        getIntentData();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_view_chat_photos);
        // Must follow setContentView so the pager and button exist before initView uses them.
        ButterKnife.bind(mActivity);

        initView();
    }

    private void getIntentData() {
        Intent data = getIntent();
        mChatType = IntentExtra.getChatType(data);
        mGroupId = IntentExtra.getGroupId(data);
        mInitMessageId = IntentExtra.getMessageId(data);
        boolean isValid = mChatType != null
                && MyTextUtils.isNotBlank(mGroupId);
        if (!isValid) {
            onInitError(true);
        }
    }

    private void initView() {
        ArrayList<Message> list = null;
        Map<String, Object> map = null;
        // With no chat type there is nothing to query, so the pager and the button are both
        // hidden.
        if (mChatType == null) {
            mViewPager.setVisibility(View.GONE);
            mFuncBtn.setVisibility(View.GONE);
            return;
        }
        // Only group and public-helper chats have an image query; any other type leaves map null,
        // so the screen stays empty.
        switch (mChatType) {
            case GROUP:
                map = getAppHelper().getMessageData().getGroupImageMessages(
                        getUserId_2(), mGroupId, mInitMessageId
                );
                break;
            case PUBLIC_HELPER:
                map = getAppHelper().getPublicHelperMessageData().getImageMessageList(
                        getUserId_2(), mGroupId, mInitMessageId
                );
                break;
            default:
                break;
        }
        // The result map carries "list", the image messages in pager order, and "mid", the index
        // of the page to open first.
        if (map != null) {
            list = (ArrayList<Message>) map.get("list");
        }
        if (list == null || list.size() == 0) {
            mViewPager.setVisibility(View.GONE);
            mFuncBtn.setVisibility(View.GONE);
            return;
        }

        // Keeps one page on each side of the current one alive, so a neighbour is ready when the
        // user swipes.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setPageMargin(calculateViewPagerPageMargin());
        mViewPager.setOnInterceptTouchListener(this);
        mViewPager.setOnPageChangeListener(this);
        mPhotoPagerAdapter = new ViewChatPhotosPagerAdapter(getFragmentManager(), list, mChatType);
        mViewPager.setAdapter(mPhotoPagerAdapter);
        // Unboxed to int, so the map must carry "mid" whenever it carries a non-empty list.
        final int mid = (Integer) map.get("mid");
        mViewPager.setCurrentItem(mid);
        // Sets the button for the first page here; later pages update it through onPageSelected.
        changeFuncBtnVisibleStatus();
    }

    /**
     * Linear search for the message whose msgId equals mInitMessageId. It returns 0 when the id is
     * blank, the list is empty or nothing matches; for example, ids [a, b, c] with an initial id
     * of c give 2.
     */
    private int getViewPagerInitItemIndex(ArrayList<Message> list) {
        int result = 0;
        String initId = mInitMessageId;
        boolean isValid = MyTextUtils.isNotBlank(initId)
                && list != null
                && list.size() > 0;
        if (isValid) {
            int total = list.size();
            for (int i = 0; i < total; i++) {
                Message item = list.get(i);
                if (item != null
                        && initId.equals(item.msgId)) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    private int calculateViewPagerPageMargin() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The gap between pages is 20% of the screen width: a 1080-pixel-wide display gives 1080 *
        // 20 * 0.01 = 216 pixels, truncated to int.
        int pageMargin = (int) (metrics.widthPixels * 20 * 0.01); //pageWidth * pageMarginRatio;
        return pageMargin;
    }

    /**
     * Message on the page shown now, or null before the adapter exists.
     */
    private Message getCurrentItemData() {
        Message messageData = null;
        boolean isValid = mViewPager != null
                && mPhotoPagerAdapter != null;
        if (isValid) {
            messageData = mPhotoPagerAdapter.getItemData(mViewPager.getCurrentItem());
        }
        return messageData;
    }

    @OnClick(R.id.background_layout)
    void onBackgroundLayoutClick() {
        onTapScreen();
    }

    /**
     * A tap on the background, the photo or its click mask closes the gallery.
     */
    private void onTapScreen() {
        finish();
    }

    @OnClick(R.id.func_btn)
    void onFuncBtnClick() {
        showFuncBtnDialog();
    }

    private void changeFuncBtnEnableStatus() {
        mFuncBtn.setEnabled(!mViewScrolling);
    }

    /**
     * getFuncBtnItems checks only save and forward, so a photo whose only action would be QR
     * decoding keeps the button hidden.
     */
    private void changeFuncBtnVisibleStatus() {
        boolean isVisible = false;
        if (mViewPager != null
                && mViewPager.getCurrentItem() >= 0) {
            ArrayList<FuncBtnItem> items = getFuncBtnItems(mViewPager.getCurrentItem());
            isVisible = items != null
                    && items.size() > 0;
        }
        mFuncBtn.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private enum FuncBtnItem {
        SAVE,
        FORWARD
    }

    /**
     * FORWARD is added before SAVE, but showFuncBtnDialog sets its own row order, with save first.
     */
    private ArrayList<FuncBtnItem> getFuncBtnItems(int position) {
        ArrayList<FuncBtnItem> list = new ArrayList<>();
        Message message = mPhotoPagerAdapter.getItemData(position);
        if (message != null) {
            if (MessageUtils.checkImageMessageUseFuncForward(message)) {
                list.add(FuncBtnItem.FORWARD);
            }

            if (MessageUtils.checkImageMessageUseFuncSave(message)) {
                list.add(FuncBtnItem.SAVE);
            }
        }
        return list;
    }

    /**
     * The dialog and its click listener are created once and reused. The row lists are cleared and
     * refilled on every open, so the rows always match the current photo.
     */
    private void showFuncBtnDialog() {
        mFontColors.clear();
        mList.clear();

        final Message message = getCurrentItemData();
        if (mFuncBtnDialog == null) {
            mFuncBtnDialog = new CommonActionDialog(ViewChatPhotosActivity.this.mActivity);
            mFuncBtnDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    mFuncBtnDialog.dismiss();
                    // The dialog is reused, so act on the photo shown now
                    Message current = getCurrentItemData();
                    // mList has the same index order as the dialog rows, so the clicked position
                    // maps back to its action code.
                    switch (mList.get(position)) {
                        case TYPE_SAVE:
                            if (current != null) {
                                MessageUtils.saveImageMessageImageToLocal(current, true);
                            }
                            break;
                        case TYPE_FORWARD:
                            if (current != null) {
                                ActivityNav.common().startSelectSharingPlatfrom(mActivity, new
                                                ForwardMessage(current), true,
                                        ((BaseActivity) mActivity).getPageInfo());
                            }
                            break;
                        case TYPE_QRCODE:
                            // Uses the QR text decoded when the dialog last opened, not a fresh
                            // decode.
                            if (current != null && MyTextUtils.isNotBlank(mPhotoQRCode)) {
                                KartorStatsCommonAgent.onEvent(mActivity, "19980001011");
                                QRCodeUtils.onScanQRCodeResult(mActivity, mPhotoQRCode);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        // Rows are added as save, then forward, then the QR entry, and each row's code is appended
        // to mList at the same index.
        ArrayList<FuncBtnItem> items = getFuncBtnItems(mViewPager.getCurrentItem());
        if (items.contains(ViewChatPhotosActivity.FuncBtnItem.SAVE)) {
            mFontColors.add(new ActionDialogAdapter.FontColor(getString(R.string.save)));
            mList.add(TYPE_SAVE);
        }
        if (items.contains(ViewChatPhotosActivity.FuncBtnItem.FORWARD)) {
            mFontColors.add(new ActionDialogAdapter.FontColor(getString(R.string.transpond)));
            mList.add(TYPE_FORWARD);
        }
        // Decodes the full local file on the UI thread every time the dialog opens.
        // OutOfMemoryError is not an Exception, so it gets its own catch; after either failure the
        // QR row is simply left out.
        if (MessageUtils.checkImageMessageCanViewImage(message)) {
            try {
                String msgExtraLocalUri = message.msgExtraLocalUri;
                Bitmap bitmap = BitmapFactory.decodeFile(msgExtraLocalUri);
                mPhotoQRCode = QRCodeUtils.decodeQRCodeBitmap(bitmap);
                if (MyTextUtils.isNotBlank(mPhotoQRCode)) {
                    mFontColors.add(new ActionDialogAdapter.FontColor(getString(R.string.decode_qrcode)));
                    mList.add(TYPE_QRCODE);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The dialog is given the refilled label list on every open.
        mFuncBtnDialog.addDialogContent(mFontColors);
        mFuncBtnDialog.show();
    }

    @Override
    public boolean isFragmentActive(Fragment fragment) {
        return mViewPager != null
                && mPhotoPagerAdapter != null
                && (mViewPager.getCurrentItem()
                == mPhotoPagerAdapter.getItemPosition(fragment));
    }

    @Override
    public void onPhotoViewClick() {
        onTapScreen();
    }

    /**
     * Fragments add themselves in onResume and remove themselves in onPause; the set ignores a
     * second add of the same listener.
     */
    private HashSet<OnScreenListener> mScreenListeners = new HashSet<OnScreenListener>();

    @Override
    public void addScreenListener(OnScreenListener listener) {
        mScreenListeners.add(listener);
    }

    @Override
    public void removeScreenListener(OnScreenListener listener) {
        mScreenListeners.remove(listener);
    }

    @Override
    public PhotoViewPager.InterceptType onTouchIntercept(float originX, float originY) {
        boolean isLeftIntercept = false;
        boolean isRightIntercept = false;
        for (OnScreenListener listener : mScreenListeners) {
            if (!isLeftIntercept) {
                isLeftIntercept = listener.onInterceptMoveLeft(originX, originY);
            }
            if (!isRightIntercept) {
                isRightIntercept = listener.onInterceptMoveRight(originX, originY);
            }
            listener.onViewActivated();
        }
        PhotoViewPager.InterceptType interceptType = PhotoViewPager.InterceptType.NONE;
        if (isLeftIntercept && isRightIntercept) {
            interceptType = PhotoViewPager.InterceptType.BOTH;
        } else if (isLeftIntercept) {
            interceptType = PhotoViewPager.InterceptType.LEFT;
        } else if (isRightIntercept) {
            interceptType = PhotoViewPager.InterceptType.RIGHT;
        }
        return interceptType;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Any state other than idle, that is dragging or settling, counts as scrolling.
        mViewScrolling = (state != ViewPager.SCROLL_STATE_IDLE);
        changeFuncBtnEnableStatus();
    }

    @Override
    public void onPageSelected(int position) {
        // Tells each fragment that the page changed, so pages that are no longer active reset
        // their zoom.
        setViewActivated();
        changeFuncBtnVisibleStatus();
    }

    private void setViewActivated() {
        for (OnScreenListener listener : mScreenListeners) {
            listener.onViewActivated();
        }
    }
}
