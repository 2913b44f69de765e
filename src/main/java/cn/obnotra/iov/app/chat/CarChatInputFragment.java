/*
 * Input bar of the chat with a car: a text row, a voice mode, and pages of ready-made questions.
 * showTextRow and setVoiceBtn switch which buttons are visible; typing, taps and the question
 * pages all end in sendText, which builds a message for the group set by setCommonBarData and
 * hands it to the app's message controller. Voice input starts the system speech recognizer and
 * sends its first result; the id of that message is kept in mSendMsgId so resendMessageForXunFei
 * can send the same text again. The host must be both a BaseActivity and a CarChatActivity, as the
 * casts in onActivityCreated and the speech code need them.
 */
package cn.obnotra.iov.app.chat;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.mitenix.kartor3.R;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * Input bar of the car chat: a text row or a voice button, and a panel of ready-made questions to
 * the car. Voice input goes through the system speech recognizer; its text is sent as a message.
 */
public class CarChatInputFragment extends Fragment {
    /**
     * Group type passed to OutgoingMessageFactory for every message sent from this bar.
     */
    private static final String CAR_GROUP_TYPE = "2";
    /**
     * Matches the recognizer's answer in onActivityResult against other results delivered to this
     * fragment.
     */
    private static final int REQUEST_CODE_SPEECH = 20;
    /**
     * Six questions at four per page give two pages.
     */
    private static final int COMMANDS_PER_PAGE = 4;
    private static final int[] COMMANDS = {R.string.car_chat_cmd_where, R.string.car_chat_cmd_condition,
            R.string.car_chat_cmd_mile, R.string.car_chat_cmd_fuel, R.string.car_chat_cmd_break_rule,
            R.string.car_chat_cmd_report};

    private Unbinder unbinder;

    @BindView(R.id.chat_more_type_btn)
    Button mMoreTypeBtn;
    @BindView(R.id.car_chat_keyboard)
    Button mKeyboardBtn;
    @BindView(R.id.car_chat_msg_edit)
    EditText mInputEdit;
    @BindView(R.id.car_chat_voice_input_btn)
    ImageView mVoiceInputBtn;
    @BindView(R.id.car_chat_voice_input_space)
    View mVoiceInputSpace;
    @BindView(R.id.car_chat_send_btn)
    Button mSendBtn;
    @BindView(R.id.friend_chat_voice_switch_btn)
    Button mVoiceBtn;
    @BindView(R.id.keyboard_voice)
    Button mVoiceKeyboardBtn;
    @BindView(R.id.car_chat_more_panel)
    LinearLayout mMoreTypeLayout;
    @BindView(R.id.my_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    CirclePageIndicator mIndicator;

    private Activity mActivity;
    private String mGroupId;
    private String mCid;
    /**
     * Id of the last message sent from voice input; null when its recognized text was blank.
     */
    private String mSendMsgId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        View view = inflater.inflate(R.layout.fragment_car_chat_input, container, false);
        unbinder = ButterKnife.bind(this, view);
        mInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit redraws the row, so the send button appears once the text is not
                // blank and the question panel closes.
                showTextRow(false);
            }
        });
        mVoiceInputBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSpeechRecognizer();
            }
        });
        // Starts in the text row with the panel closed; the input is empty, so the more button
        // shows.
        showTextRow(false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).addInterruptView(getView());
    }

    @Override
    public void onDestroyView() {
        // Unbinding sets the bound views to null, so code run after this must check them.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * The conversation with the car; also fills the panel of questions.
     */
    public void setCommonBarData(String groupId) {
        mGroupId = groupId;
        // A new adapter on each call; setCommonBarData must run after onCreateView because it uses
        // the bound pager.
        mViewPager.setAdapter(new CommandPagerAdapter());
        mIndicator.setViewPager(mViewPager);
    }

    public void setCid(String cid) {
        mCid = cid;
    }

    public void setCarInfo(CarInfo carInfo) {
        // The hint names the car by its display name.
        mInputEdit.setHint(getString(R.string.car_chat_input_hint, carInfo.getDisplayName()));
    }

    /**
     * The id of the last message sent from voice input.
     */
    public void setSendMsgId(String msgId) {
        mSendMsgId = msgId;
    }

    /**
     * Sends the voice input's text again when msgId is the last one sent from voice input.
     */
    public void resendMessageForXunFei(String msg, String msgId) {
        // msgId must not be null; a null mSendMsgId never matches. The new id replaces it, so a
        // later resend of that message matches again.
        if (msgId.equals(mSendMsgId)) {
            mSendMsgId = sendText(msg);
        }
    }

    /**
     * Shows the text row (with the question panel when withPanel); the send button only with text.
     */
    private void showTextRow(boolean withPanel) {
        // Trimmed, so text of only spaces counts as empty.
        boolean hasText = !TextUtils.isEmpty(mInputEdit.getText().toString().trim());
        // All switchable views are hidden first, then the right ones shown, so no state from voice
        // mode or the panel survives.
        ViewUtils.gone(mVoiceKeyboardBtn, mVoiceInputBtn, mVoiceInputSpace, mSendBtn, mKeyboardBtn,
                mMoreTypeBtn, mMoreTypeLayout);
        // The third button: send when there is text, else the keyboard button while the panel is
        // open, else the more button.
        ViewUtils.visible(mVoiceBtn, mInputEdit, hasText ? mSendBtn : (withPanel ? mKeyboardBtn : mMoreTypeBtn));
        if (withPanel) {
            ViewUtils.visible(mMoreTypeLayout);
        }
    }

    public void hidePanle() {
        // The null check lets this run after the view is unbound; the keyboard is hidden in either
        // case.
        if (mMoreTypeLayout != null && ViewUtils.isVisible(mMoreTypeLayout)) {
            showTextRow(false);
        }
        hindKeyboard();
    }

    public void hindKeyboard() {
        ViewUtils.hideSoftInput(mActivity);
    }

    private void showKeyboard() {
        mInputEdit.requestFocus();
        InputMethodManager manager = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        manager.showSoftInput(mInputEdit, 0);
    }

    @OnClick(R.id.chat_more_type_btn)
    public void setMoreTypeBtn() {
        // The panel opens and the keyboard closes so the two don't share the screen.
        showTextRow(true);
        hindKeyboard();
    }

    @OnClick(R.id.car_chat_keyboard)
    public void setMoreKeyboardBtn() {
        showTextRow(false);
        showKeyboard();
    }

    @OnClick(R.id.car_chat_msg_edit)
    public void setInputEditText() {
        showTextRow(false);
        showKeyboard();
    }

    @OnClick(R.id.car_chat_send_btn)
    public void setSendBtn() {
        // Blank text is not sent, but the field is still cleared; clearing fires afterTextChanged,
        // which hides the send button again.
        sendText(mInputEdit.getText().toString());
        mInputEdit.setText("");
    }

    /**
     * Voice mode: the talk button replaces the text row.
     */
    @OnClick(R.id.friend_chat_voice_switch_btn)
    public void setVoiceBtn() {
        // Voice mode hides the whole text row and panel, whatever state they were in.
        ViewUtils.gone(mVoiceBtn, mInputEdit, mSendBtn, mKeyboardBtn, mMoreTypeBtn, mMoreTypeLayout);
        ViewUtils.visible(mVoiceKeyboardBtn, mVoiceInputBtn, mVoiceInputSpace);
        hindKeyboard();
    }

    @OnClick(R.id.keyboard_voice)
    public void setVoiceKeyboardBtn() {
        showTextRow(false);
        showKeyboard();
    }

    private void startSpeechRecognizer() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // When canStart says no, nothing changes and the flag on the activity stays unset.
        if (!ActivityNavCommon.canStart(mActivity, intent)) {
            return;
        }
        ((CarChatActivity) mActivity).setIsSpeechRecognizer(true);
        startActivityForResult(intent, REQUEST_CODE_SPEECH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are passed to super only.
        if (requestCode != REQUEST_CODE_SPEECH) {
            return;
        }
        ((CarChatActivity) mActivity).setIsSpeechRecognizer(false);
        if (resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> texts = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (texts != null && !texts.isEmpty()) {
                // Only the first recognized text is sent; its id is kept for
                // resendMessageForXunFei.
                mSendMsgId = sendText(texts.get(0));
            }
        }
    }

    /**
     * Sends a text to the car's conversation; returns the message id, or null for blank text.
     */
    private String sendText(String text) {
        // Null, empty or whitespace-only text sends nothing and returns null.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return null;
        }
        String userId = AppHelper.getInstance().getUserId();
        // mGroupId comes from setCommonBarData; before that call it is null.
        Message message = new OutgoingMessageFactory(userId, mGroupId, CAR_GROUP_TYPE).createTextMessage(text);
        AppHelper.getInstance().getMessageController().sendMessage(userId, message);
        return message.msgId;
    }

    /**
     * Pages of question buttons; a tap sends the question.
     */
    private class CommandPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Ceiling division: (6 + 4 - 1) / 4 = 2 pages.
            return (COMMANDS.length + COMMANDS_PER_PAGE - 1) / COMMANDS_PER_PAGE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout page = new LinearLayout(mActivity);
            // Page 0 takes questions 0 to 3, page 1 takes 4 up to min(6, 8), so 4 and 5.
            for (int i = position * COMMANDS_PER_PAGE; i < Math.min(COMMANDS.length, (position + 1) * COMMANDS_PER_PAGE); i++) {
                final TextView command = (TextView) LayoutInflater.from(mActivity)
                        .inflate(R.layout.car_chat_command_item, page, false);
                command.setText(COMMANDS[i]);
                command.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the shown text of the question, the string as resolved for the
                        // device's language.
                        sendText(command.getText().toString());
                    }
                });
                page.addView(command);
            }
            // The page view itself is the item key; isViewFromObject compares by identity and
            // destroyItem removes it.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
