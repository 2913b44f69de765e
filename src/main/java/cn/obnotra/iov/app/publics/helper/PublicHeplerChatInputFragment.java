/*
 * Builds the input bar of the helper chat and routes its clicks. onCreateView reads the
 * conversation id and group type from the host activity's intent and binds the views. It points
 * the voice button at the conversation, fills the smiley pager, and hands all toggle buttons and
 * panels to one ChatInputPanels, which the click handlers then drive. Sending text, taking photos
 * and sending picked or captured pictures are delegated to PublicAccountChatInputFragment's static
 * helpers with the same id and type.
 */
package cn.obnotra.iov.app.publics.helper;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.obnotra.iov.app.chat.ChatInputPanels;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.messages.voice.VoiceButtonView;
import cn.obnotra.iov.app.publics.PublicAccountChatInputFragment;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.mitenix.kartor3.R;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * Input bar of the public helper's chat (the conversation named by the screen's intent): text,
 * smileys, pictures and photos, as in PublicAccountChatInputFragment without the service menu.
 */
public class PublicHeplerChatInputFragment extends Fragment {
    private Unbinder unbinder;
    private ChatInputPanels mPanels;

    @BindView(R.id.plus_more_type_btn)
    Button mPlusMoreTypeBtn;
    @BindView(R.id.keyboard_1)
    Button mKeyboardPlus;
    @BindView(R.id.message_send_tv)
    EditText mInputEdit;
    @BindView(R.id.friend_chat_voice_input_btn)
    VoiceButtonView mVoiceInputBtn;
    @BindView(R.id.expression_btn)
    Button mExpressBtn;
    @BindView(R.id.keyboard_2)
    Button mKeyboardSmile;
    @BindView(R.id.voice_switch_btn)
    Button mVoiceBtn;
    @BindView(R.id.friend_chat_send_btn)
    Button mSendBtn;
    @BindView(R.id.keyboard_3)
    Button mKeyboardVoice;
    @BindView(R.id.plus_more_panel)
    RelativeLayout mPlusMoreTypeLayout;
    @BindView(R.id.expression_layout)
    RelativeLayout mExpressionLayout;
    @BindView(R.id.my_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    CirclePageIndicator mIndicator;
    @BindView(R.id.exp_choose_layout)
    LinearLayout mExpChooseLinearLayout;
    @BindView(R.id.more_exp_rg)
    LinearLayout mExpLinearLayout;

    /**
     * Host activity, cached in onCreateView; the picker call casts it to BaseActivity for its page
     * info.
     */
    private Activity mActivity;
    /**
     * Conversation id and group type are read once from the host's intent and passed with every
     * send.
     */
    private String mGroupId;
    private String mGroupType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        mGroupId = IntentExtra.getGroupId(mActivity.getIntent());
        mGroupType = IntentExtra.getGroupType(mActivity.getIntent());
        View view = inflater.inflate(R.layout.fragment_public_helper_chat_input, container, false);
        // Binding must come before the next lines, which use the bound fields; the Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        mVoiceInputBtn.setConversation(mGroupId, mGroupType);
        // Shares the smiley pager setup with the account bar, passing the pager, its indicator and
        // the edit field.
        PublicAccountChatInputFragment.initSmileys(mViewPager, mIndicator, mInputEdit);
        mPanels = new ChatInputPanels(mActivity, mInputEdit, mSendBtn, mPlusMoreTypeBtn, mKeyboardPlus, mPlusMoreTypeLayout,
                mExpressBtn, mKeyboardSmile, mExpressionLayout, mVoiceBtn, mKeyboardVoice, mVoiceInputBtn);
        // Opens on the text row, the same state that picking a picture or taking a photo returns
        // to.
        mPanels.showTextRow();
        return view;
    }

    /**
     * Registers the whole bar with the BaseActivity host as an interrupt view; getView only
     * returns the view after onCreateView has returned, which is why this waits for
     * onActivityCreated.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).addInterruptView(getView());
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings and their click listeners before the view goes.
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.plus_more_type_btn)
    public void setMoreTypeBtn() {
        mPanels.showMoreTypes();
    }

    @OnClick(R.id.keyboard_1)
    public void setMoreTypeKeyboardBtn() {
        mPanels.showKeyboard();
    }

    @OnClick(R.id.message_send_tv)
    public void setInputEditText() {
        mPanels.showTextRow();
    }

    @OnClick(R.id.expression_btn)
    public void setExpressBtn() {
        mPanels.showSmileys();
    }

    @OnClick(R.id.keyboard_2)
    public void setExpressKeyboardBtn() {
        mPanels.showKeyboard();
    }

    @OnClick(R.id.voice_switch_btn)
    public void setVoiceBtn() {
        mPanels.showVoice();
    }

    @OnClick(R.id.keyboard_3)
    public void setVoiceKeyboardBtn() {
        mPanels.showKeyboard();
    }

    @OnClick(R.id.friend_chat_send_btn)
    public void setSendBtn() {
        // The field is cleared only when sendText reports success, so a failed or refused send
        // keeps what was typed.
        if (PublicAccountChatInputFragment.sendText(mGroupId, mGroupType, mInputEdit.getText().toString())) {
            mInputEdit.setText("");
        }
    }

    @OnClick(R.id.choose_more_type_msg_choose_pic)
    public void setPicBtn() {
        // Starts the album picker for a result on this fragment under REQUEST_CODE_PHOTOALBUM,
        // which onActivityResult hands on to sendPictures.
        ActivityNavCommon.getInstance().startForResultAlbumPicker(this, ((BaseActivity) mActivity).getPageInfo(),
                9, PublicAccountChatInputFragment.REQUEST_CODE_PHOTOALBUM);
        mPanels.showTextRow();
    }

    @OnClick(R.id.choose_more_type_msg_capture_photo)
    public void setCapturePhotoBtn() {
        PublicAccountChatInputFragment.startCapturePhoto(this);
        // The camera result also comes back through onActivityResult; the panels fall back to the
        // text row right away.
        mPanels.showTextRow();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, request and result codes included, so the choice of what to
        // send, and whether to send, stays in sendPictures.
        PublicAccountChatInputFragment.sendPictures(mActivity, mGroupId, mGroupType, requestCode, resultCode, data);
    }
}
