/*
 * Drives the input bar of a chat with a service provider. It switches between three view states: a
 * list panel of provider actions, the plain text row, and the text row plus an attachment panel.
 * Every change first hides all bound views, then shows one set. A TextWatcher on the edit field
 * shows or hides the send button as the user types. Sending builds a text message with
 * OutgoingMessageFactory and hands it to the message controller. The host sets group, provider and
 * service-item data through the setters before the user acts, since click handlers read those
 * fields. Photos picked from the album or taken with the camera come back through onActivityResult
 * and are sent as image messages.
 */
package cn.obnotra.iov.app.chat;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.albumpicker.model.PictureModel;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.content.TempFileProvider;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.util.MessageUtils;
import cn.obnotra.iov.app.util.PopupWindowUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.task.GetServiceTypeTask;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;

public class ServiceProviderChatInputFragment extends Fragment {
    private Unbinder unbinder;

    /**
     * Row holding the plus or keyboard button, the edit field and the send button; visible in
     * every state except the list panel state.
     */
    @BindView(R.id.service_provider_nor_input)
    LinearLayout mPanelNorInputLayout;

    @BindView(R.id.chat_plus_btn)
    Button mMorePlusBtn;
    @BindView(R.id.chat_plus_key_board)
    Button mKeyBoardPlusBtn;
    @BindView(R.id.message_send_tv)
    EditText mInputEdit;
    @BindView(R.id.send_btn)
    Button mSendBtn;

    /**
     * Attachment panel with the photo and camera choices; only setPlusBtn makes it visible.
     */
    @BindView(R.id.plus_more_panel)
    RelativeLayout mPanelPlusLayout;
    /**
     * The starting state shown by onCreateView; while it is visible, hidePanleForTouch leaves the
     * views untouched.
     */
    @BindView(R.id.more_list_panel)
    LinearLayout mPanelListLayout;

    @BindView(R.id.service_provider_more_4s)
    LinearLayout mMore4SLayout;
    @BindView(R.id.service_provider_more_information)
    LinearLayout mMoreInformationLayout;
    @BindView(R.id.service_provider_more_mall)
    LinearLayout mMoreMallLayout;
    /**
     * Built once in onCreate and reconfigured by initPopupWindow on every click of the 4S entry.
     */
    private ListPopupWindow mMore4SPopupWindow;

    /**
     * Labels shown in the 4S popup; a tapped position i is looked up in serviceItemList, so both
     * must list the same items in the same order.
     */
    private String[] mServiceItem;
    private ArrayList<GetServiceTypeTask.ResJO.Result.ResultItem> serviceItemList;
    /**
     * Passed as the last argument of getNewsActivityListUrl: TYPE_ACTIVE by the mall entry and
     * TYPE_INFORMATION by the information entry.
     */
    private static String TYPE_ACTIVE = "2";
    private static String TYPE_INFORMATION = "1";

    private String mGroupId;
    private String mGroupType;
    private String mMerchatId;
    private String mMerchantName;

    /**
     * Request codes used by onActivityResult to tell album picker results from camera results.
     */
    private static final int REQUEST_CODE_PHOTOALBUM = 10;
    private static final int REQUEST_CODE_CAMERA = 11;

    private Activity mActivity;
    private AppHelper mAppHelper;

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    /**
     * Touches bound views, so it must be called after onCreateView and before onDestroyView. Only
     * the exact string "3" makes the information and mall entries clickable; any other value, null
     * included, makes both unclickable.
     */
    public void setGroupType(String groupType) {
        this.mGroupType = groupType;
        if ("3".equals(mGroupType)) {
            mMoreInformationLayout.setClickable(true);
            mMoreMallLayout.setClickable(true);
        } else {
            mMoreInformationLayout.setClickable(false);
            mMoreMallLayout.setClickable(false);
        }
    }

    public void setServiceProviderId(String merchatId) {
        mMerchatId = merchatId;
    }
    public void setMerchantName(String merchantName) {
        mMerchantName = merchantName;
    }
    public void setServieItem(String[] items) {
        mServiceItem = items;
    }
    public void setServiceItemList(ArrayList<GetServiceTypeTask.ResJO.Result.ResultItem> servieItemList) {
        serviceItemList = servieItemList;
    }

    /**
     * Creates the popup here so it exists before any click. The activity is cached because later
     * handlers use it, including the background thread in dealPictureInThread.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mAppHelper = AppHelper.getInstance();
        mMore4SPopupWindow = new ListPopupWindow(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_service_provider_chat_input, container,
                false);
        unbinder = ButterKnife.bind(this, view);

        // Starts in the list panel state by hiding everything and showing only the list panel.
        hiddenAllView();
        ViewUtils.visible(mPanelListLayout);
        // Added after binding, because the watcher reads mInputEdit's visibility and text on every
        // edit.
        mInputEdit.addTextChangedListener(mTextWatcher);
        return view;
    }

    /**
     * Registers the fragment's root view with the host through addInterruptView, so the host
     * activity must be a BaseActivity or the cast fails.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).addInterruptView(getView());
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super clears all bound fields; any later call that touches them, such
        // as setGroupType, would see nulls.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Every state change calls this first, so exactly the set shown afterwards stays visible and
     * no earlier panel lingers.
     */
    private void hiddenAllView() {
        ViewUtils.gone(mMorePlusBtn, mKeyBoardPlusBtn);
        ViewUtils.gone(mInputEdit);
        ViewUtils.gone(mSendBtn);
        ViewUtils.gone(mPanelNorInputLayout,
                mPanelPlusLayout,
                mPanelListLayout);
    }

    /**
     * Switches to the plain text row. The send button depends on trimmed text, so "  " trims to
     * empty and the send button stays hidden. It ends by hiding the keyboard; callers that want
     * the keyboard call showKeyboard afterwards.
     */
    private void hidePanle() {
        String str = null;
        if (mInputEdit != null && mInputEdit.getText() != null) {
            str = mInputEdit.getText().toString().trim();
        }
        hiddenAllView();
        if (TextUtils.isEmpty(str)) {
            ViewUtils.visible(mPanelNorInputLayout,
                    mMorePlusBtn,
                    mInputEdit);
        } else {
            ViewUtils.visible(mPanelNorInputLayout,
                    mMorePlusBtn,
                    mInputEdit,
                    mSendBtn);
        }

        if (mInputEdit != null) {
            mInputEdit.requestFocus();
            mInputEdit.setCursorVisible(true);
        }

        hindKeyboard();
    }

    /**
     * Public variant of hidePanle for touches outside the bar. It does nothing while the list
     * panel is showing, so that state is not collapsed into the text row.
     */
    public void hidePanleForTouch() {
        if (mPanelListLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        String str = null;
        if (mInputEdit != null && mInputEdit.getText() != null) {
            str = mInputEdit.getText().toString().trim();
        }
        hiddenAllView();
        if (TextUtils.isEmpty(str)) {
            ViewUtils.visible(mPanelNorInputLayout,
                    mMorePlusBtn,
                    mInputEdit);
        } else {
            ViewUtils.visible(mPanelNorInputLayout,
                    mMorePlusBtn,
                    mInputEdit,
                    mSendBtn);
        }
        if (mInputEdit != null) {
            mInputEdit.requestFocus();
            mInputEdit.setCursorVisible(true);
        }
        hindKeyboard();
    }

    /**
     * Asks the input method service to show the soft keyboard for mInputEdit, with no flags.
     */
    private void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(mActivity.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mInputEdit,0);
    }

    private void hindKeyboard() {
        ViewUtils.hideSoftInput(mActivity);
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are empty.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Text changes while the edit field is hidden leave the panels as they are; without
            // this guard, the list panel state would jump to the text row.
            if (mInputEdit.getVisibility() == View.VISIBLE) {
                // Unlike hidePanle and setPlusBtn, this check does not trim. Typing "  " shows the
                // send button here, but a later hidePanle hides it again.
                if (!TextUtils.isEmpty(mInputEdit.getText().toString())) {
                    hiddenAllView();
                    ViewUtils.visible(mPanelNorInputLayout,
                            mMorePlusBtn,
                            mInputEdit,
                            mSendBtn);
                } else {
                    hiddenAllView();
                    ViewUtils.visible(mPanelNorInputLayout,
                            mMorePlusBtn,
                            mInputEdit);
                }
                // Keeps focus and the cursor in the field after the visible views are replaced.
                mInputEdit.requestFocus();
                mInputEdit.setCursorVisible(true);
            }
        }
    };

    /**
     * Returns to the list panel state and closes the keyboard, since the edit field is now hidden.
     */
    @OnClick(R.id.chat_list_btn)
    public void setMoreListBtn() {
        hiddenAllView();
        ViewUtils.visible(mPanelListLayout);
        hindKeyboard();
    }

    /**
     * Shows the attachment panel under the text row and swaps the plus button for the keyboard
     * button, which is the way back. The send button follows the trimmed text, as in hidePanle.
     * The keyboard is hidden so the panel is not covered.
     */
    @OnClick(R.id.chat_plus_btn)
    public void setPlusBtn() {
        String str = null;
        if (mInputEdit != null && mInputEdit.getText() != null) {
            str = mInputEdit.getText().toString().trim();
        }
        hiddenAllView();
        if (TextUtils.isEmpty(str)) {
            ViewUtils.visible(mPanelNorInputLayout,
                    mPanelPlusLayout,
                    mKeyBoardPlusBtn,
                    mInputEdit);

        } else {
            ViewUtils.visible(mPanelNorInputLayout,
                    mPanelPlusLayout,
                    mKeyBoardPlusBtn,
                    mInputEdit,
                    mSendBtn);
        }
        if (mInputEdit != null) {
            mInputEdit.requestFocus();
            mInputEdit.setCursorVisible(true);
        }
        hindKeyboard();
    }

    /**
     * hidePanle hides the keyboard as its last step, so showKeyboard must come after it for the
     * keyboard to end up open.
     */
    @OnClick(R.id.chat_plus_key_board)
    public void setPlusKeyboardBtn() {
        hidePanle();
        showKeyboard();
    }

    /**
     * A tap on the edit field also closes the attachment panel before opening the keyboard.
     */
    @OnClick(R.id.message_send_tv)
    public void setInputEditText() {
        hidePanle();
        showKeyboard();
    }

    /**
     * Sends the field's text untrimmed, as the sender id given by AppHelper.
     */
    @OnClick(R.id.send_btn)
    public void setSendBtn() {
        String content = null;
        if (mInputEdit != null && mInputEdit.getText() != null) {
            content = mInputEdit.getText().toString();
        }
        String userId = AppHelper.getInstance().getUserId();
        Message message = new OutgoingMessageFactory(userId, mGroupId, mGroupType).createTextMessage(content);
        AppHelper.getInstance().getMessageController().sendMessage(userId, message);

        // Resets to the text row without the send button. Clearing the field fires the
        // TextWatcher, which, with the field visible and now empty, arrives at the same view set.
        hiddenAllView();
        ViewUtils.visible(mPanelNorInputLayout,
                mMorePlusBtn,
                mInputEdit);
        if (mInputEdit != null) {
            mInputEdit.requestFocus();
            mInputEdit.setCursorVisible(true);
            mInputEdit.setText("");
        }
    }

    /**
     * Leaves the list panel for the text row and opens the keyboard; the send button appears only
     * if trimmed text is left in the field.
     */
    @OnClick(R.id.more_list_panel_keyboard)
    public void setMoreListPanelKeyboardBtn() {
        String str = null;
        if (mInputEdit != null && mInputEdit.getText() != null) {
            str = mInputEdit.getText().toString().trim();
        }
        hiddenAllView();
        if (TextUtils.isEmpty(str)) {
            ViewUtils.visible(mPanelNorInputLayout,
                    mMorePlusBtn,
                    mInputEdit);
        } else {
            ViewUtils.visible(mPanelNorInputLayout,
                    mMorePlusBtn,
                    mInputEdit,
                    mSendBtn);
        }
        if (mInputEdit != null) {
            mInputEdit.requestFocus();
            mInputEdit.setCursorVisible(true);
        }
        showKeyboard();
    }

    /**
     * Shows a failure toast when there are no service labels. Otherwise the popup is rebuilt over
     * mServiceItem and anchored to the 4S entry. Tapping the second label dismisses the popup and
     * requests serviceItemList.get(1).
     */
    @OnClick(R.id.service_provider_more_4s)
    public void setMore4SBtn() {
        if (mServiceItem == null || mServiceItem.length < 1) {
            ToastUtils.showFailure(mActivity, getString(R.string.have_no_service));
            return;
        }
        initPopupWindow(mMore4SPopupWindow, mMore4SLayout, new ArrayAdapter<>(mActivity,
                        R.layout.chat_popup_list_item, mServiceItem),
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        mMore4SPopupWindow.dismiss();
                        if (serviceItemList != null && serviceItemList.size() > 0) {
                            createMerchantMeg(serviceItemList.get(i));
                        }
                    }
                });
        showPopupWindow(mMore4SPopupWindow, mMore4SLayout);
    }

    /**
     * Opens a web view listing for this merchant and group type, with type TYPE_INFORMATION.
     */
    @OnClick(R.id.service_provider_more_information)
    public void setMoreInformationBtn() {
        ActivityNav.common().startCommonWebView(mActivity,
                WebViewUrl.getNewsActivityListUrl(mMerchatId, mGroupType, TYPE_INFORMATION), null);
    }

    /**
     * Same listing page as the information entry, but with type TYPE_ACTIVE.
     */
    @OnClick(R.id.service_provider_more_mall)
    public void setMoreMallBtn() {
        ActivityNav.common().startCommonWebView(mActivity,
                WebViewUrl.getNewsActivityListUrl(mMerchatId, mGroupType, TYPE_ACTIVE), null);
    }

    /**
     * Modal, so a touch outside dismisses the popup instead of reaching the views beneath it. The
     * popup is 100dp wide.
     */
    private void initPopupWindow(final ListPopupWindow popupWindow, final View anchorView,
                                 ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        popupWindow.setAdapter(adapter);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.chat_pop_up_bg));
        popupWindow.setAnchorView(anchorView);
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener(listener);
        popupWindow.setWidth(ViewUtils.dip2px(mActivity, 100));
        // showPopupWindow disables the anchor; this re-enables it only 200 ms after the popup is
        // dismissed. The Handler posts to the thread that runs onDismiss.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        anchorView.setEnabled(true);
                    }
                }, 200);
            }
        });
    }

    /**
     * Keeps the anchor disabled while the popup is open. The horizontal offset comes from the
     * anchor's and the popup's widths, and the popup sits 10dp below the anchor.
     */
    private void showPopupWindow(ListPopupWindow popupWindow, View anchorView) {
        anchorView.setEnabled(false);
        popupWindow.setHorizontalOffset(PopupWindowUtils.calculateHorizontalOffset(anchorView.getWidth(), popupWindow.getWidth()));
        popupWindow.setVerticalOffset(ViewUtils.dip2px(mActivity, 10));
        // ListPopupWindow creates its list view only on show(), so getListView needs this first
        // show. ListView.setDivider then takes the divider height from the drawable, and the
        // second show() applies the change.
        popupWindow.show();
        popupWindow.getListView().setDividerHeight(0);
        popupWindow.getListView().setDivider(getResources().getDrawable(R.drawable.chat_pop_up_line));
        popupWindow.show();
    }

    /**
     * Builds the prompt from the current user's nickname followed by the sure_need_request string
     * formatted with the item's name. It passes the item's instruct value, the request_now label
     * and operateType "requestService" to addRequestServiceMessage, which adds the request
     * message.
     */
    private void createMerchantMeg(GetServiceTypeTask.ResJO.Result.ResultItem item) {
        String text = mAppHelper.getUserInfoData().getMyInfo(mAppHelper.getUserId()).getNickname()
                + getString(R.string.sure_need_request, item.name);

        String instruct = item.instruct;
        String confirmText = getString(R.string.request_now);

        String operateType = "requestService";
        mAppHelper.getMessageController().addRequestServiceMessage(mAppHelper.getUserId(),
                mMerchatId, "3", mMerchantName, mGroupId, mGroupType, text, instruct,
                confirmText, operateType);
    }



    // 选择照片
    @OnClick(R.id.choose_more_type_msg_choose_pic)
    public void setPicBtn() {
        // Logs a statistics event and opens the album picker, whose result returns with
        // REQUEST_CODE_PHOTOALBUM. It then collapses the attachment panel into the text row; the
        // host must be a BaseActivity for getPageInfo.
        StatisticsUtils.onEvent(mActivity, "IM_photograph");
        ActivityNavCommon.getInstance().startForResultAlbumPicker(this, ((BaseActivity) getActivity()).getPageInfo(),
                9, REQUEST_CODE_PHOTOALBUM);
        hidePanle();
    }

    // 拍照
    @OnClick(R.id.choose_more_type_msg_capture_photo)
    public void setCapturePhotoBtn() {
        StatisticsUtils.onEvent(mActivity, "IM_camera");
        // EXTRA_OUTPUT makes the camera app write the photo to the temporary content URI instead
        // of returning it in the result. The chooser lets the user pick the camera app.
        String action = MediaStore.ACTION_IMAGE_CAPTURE;
        Intent intent = new Intent(action);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, TempFileProvider.CONTENT_URI_CAPTURE_IMAGE);

        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.select_use_photo_app));
        startActivityForResult(chooserIntent, REQUEST_CODE_CAMERA);

        hidePanle();
    }

    /**
     * Results are routed by request code. Album results are handled only when the result code is
     * 91, and camera results only on RESULT_OK; any other code, cancellation included, does
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PHOTOALBUM:
                if (resultCode == 91) {
                    dealPictureInThread(data);
                }
                break;
            case REQUEST_CODE_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // The capture result carries no path, so the file is read back from
                    // TempFileProvider's temporary path and sent as an image to the current group.
                    String filePath = TempFileProvider.getTempFilePath(mActivity, 101);
                    MessageUtils.sendImageMessage(mActivity, mGroupId, mGroupType, filePath);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the "chooselist" parcelable list. A null intent or a missing list returns without
     * sending anything.
     */
    private void dealPictureInThread(final Intent intent) {
        if (intent == null) {
            return;
        }

        final ArrayList<PictureModel> list = intent.getParcelableArrayListExtra("chooselist");
        if (list == null) {
            return;
        }

        // Sends each image on a new background thread, in list order, reading mActivity, mGroupId
        // and mGroupType from the fragment when each send runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An empty list returns here, so no thread work is done for it.
                if (list == null || list.size() == 0) {
                    return;
                }
                for (PictureModel model : list) {
                    // Null entries and entries with an empty picture URL are skipped. A list of
                    // three whose middle entry has no URL sends two messages.
                    if (model == null || TextUtils.isEmpty(model.getPicUrl())) {
                        continue;
                    }
                    MessageUtils.sendImageMessage(mActivity,
                            mGroupId, mGroupType, model.getPicUrl());
                }
            }
        }).start();
    }
}
