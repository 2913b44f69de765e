/*
 * Switches one chat input bar among five layouts: the plain text row, the row with the soft
 * keyboard, and the more-types, smiley and voice states. It does this by changing which of the
 * twelve given views are visible. Each of the other four methods first calls showTextRow to reset
 * every switch button and panel. Only after that does it hide one switch button and show its
 * keyboard button and panel, so that order must be kept. A text watcher set up in the constructor
 * keeps the send and more-types buttons in step with the typed text. No state is held beyond the
 * view references: the views' visibility is the state.
 */
package cn.obnotra.iov.app.chat;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.obnotra.iov.app.util.ViewUtils;

/**
 * The chat input bar shared by the friend and public chats: the text row, and the more-types,
 * smiley and voice panels that open in its place. The send button shows only with text.
 */
public final class ChatInputPanels {
    /**
     * The views belong to the host; this class only changes which of them are shown and never
     * creates or removes any.
     */
    private final Activity mActivity;
    private final EditText mInputEdit;
    private final View mSendBtn;
    private final View mMoreTypeBtn;
    /**
     * Visible only while the more-types panel is open; the text watcher reads it so it does not
     * bring the more-types button back over that panel.
     */
    private final View mKeyboardPlus;
    private final View mMoreTypeLayout;
    private final View mExpressBtn;
    private final View mKeyboardSmile;
    private final View mExpressionLayout;
    private final View mVoiceBtn;
    private final View mKeyboardVoice;
    private final View mVoiceInputBtn;

    public ChatInputPanels(Activity activity, EditText inputEdit, View sendBtn,
                           View moreTypeBtn, View keyboardPlus, View moreTypeLayout,
                           View expressBtn, View keyboardSmile, View expressionLayout,
                           View voiceBtn, View keyboardVoice, View voiceInputBtn) {
        mActivity = activity;
        mInputEdit = inputEdit;
        mSendBtn = sendBtn;
        mMoreTypeBtn = moreTypeBtn;
        mKeyboardPlus = keyboardPlus;
        mMoreTypeLayout = moreTypeLayout;
        mExpressBtn = expressBtn;
        mKeyboardSmile = keyboardSmile;
        mExpressionLayout = expressionLayout;
        mVoiceBtn = voiceBtn;
        mKeyboardVoice = keyboardVoice;
        mVoiceInputBtn = voiceInputBtn;
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty, so "   " keeps the send button hidden;
                // this matches the trimmed check the send handler makes.
                boolean hasText = s.toString().trim().length() > 0;
                ViewUtils.setVisible(mSendBtn, hasText);
                // More-types shows only with no text and the plus keyboard button hidden. For
                // example, clearing the text while the more-types panel is open leaves the button
                // hidden, because showMoreTypes put the keyboard button in its place.
                ViewUtils.setVisible(mMoreTypeBtn, !hasText && !ViewUtils.isVisible(mKeyboardPlus));
            }
        });
    }

    /**
     * The text row with its switch buttons, no panel.
     */
    public void showTextRow() {
        // Uses the same trimmed test as the watcher, so the row opens with whichever of send and
        // more-types fits the current text.
        boolean hasText = mInputEdit.getText().toString().trim().length() > 0;
        // Everything is hidden first, including both send and more-types, so whatever state was
        // open, the row starts from one known layout. The next line then shows exactly one of send
        // and more-types.
        ViewUtils.gone(mKeyboardPlus, mKeyboardSmile, mKeyboardVoice, mVoiceInputBtn, mMoreTypeLayout,
                mExpressionLayout, mSendBtn, mMoreTypeBtn);
        ViewUtils.visible(mVoiceBtn, mInputEdit, mExpressBtn, hasText ? mSendBtn : mMoreTypeBtn);
    }

    /**
     * The text row with the soft keyboard.
     */
    public void showKeyboard() {
        showTextRow();
        // Focus must come before showSoftInput, because the input method opens for the focused
        // view.
        mInputEdit.requestFocus();
        InputMethodManager manager = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        manager.showSoftInput(mInputEdit, 0);
    }

    public void showMoreTypes() {
        showTextRow();
        // The more-types button gives way to its keyboard button, which the watcher checks so
        // typing cannot bring more-types back while this panel is up.
        ViewUtils.gone(mMoreTypeBtn);
        ViewUtils.visible(mKeyboardPlus, mMoreTypeLayout);
        ViewUtils.hideSoftInput(mActivity);
    }

    public void showSmileys() {
        showTextRow();
        ViewUtils.gone(mExpressBtn);
        ViewUtils.visible(mKeyboardSmile, mExpressionLayout);
        ViewUtils.hideSoftInput(mActivity);
    }

    public void showVoice() {
        showTextRow();
        // The text field and its voice switch give way to the voice input button. Send hides even
        // if text remains in the field, and more-types is shown in its place.
        ViewUtils.gone(mVoiceBtn, mInputEdit, mSendBtn);
        ViewUtils.visible(mKeyboardVoice, mVoiceInputBtn, mMoreTypeBtn);
        ViewUtils.hideSoftInput(mActivity);
    }
}
