/*
 * Turns one press of the button into one speech recognition pass: a touch down starts the system
 * recognizer, lifting the finger stops it so it can deliver results, and a cancel aborts it. The
 * first recognized text is handed to PublicAccountChatInputFragment.sendText for the conversation
 * given to setConversation. No result, an error or a failed send all show the same retry toast.
 * The recognizer is created on the first press, reused by later presses and destroyed when the
 * view leaves the window.
 */
package cn.obnotra.iov.app.messages.voice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import cn.obnotra.iov.app.publics.PublicAccountChatInputFragment;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;

/**
 * The chat input bars' talk button, shown in voice mode in place of the text field. Held, it
 * listens through the system speech recognizer, as the car chat's voice input does; released, it
 * sends what was heard to its conversation (setConversation) as a text.
 */
public class VoiceButtonView extends Button {
    /**
     * Null until the first press and again after detach, so the next press after a reattach builds
     * a new recognizer.
     */
    private SpeechRecognizer mRecognizer;
    private String mGroupId;
    private String mGroupType;

    private final RecognitionListener mListener = new RecognitionResultListener() {
        @Override
        public void onResults(Bundle results) {
            ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            // Only the first candidate is sent; an empty list, or sendText returning false, is
            // turned into a no-match error so the user sees the retry toast.
            if (texts == null || texts.isEmpty()
                    || !PublicAccountChatInputFragment.sendText(mGroupId, mGroupType, texts.get(0))) {
                onError(SpeechRecognizer.ERROR_NO_MATCH);
            }
        }

        @Override
        public void onError(int error) {
            ToastUtils.show(getContext(), getContext().getString(R.string.nav_voice_retry));
        }
    };

    public VoiceButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConversation(String groupId, String groupType) {
        mGroupId = groupId;
        mGroupType = groupType;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // When recognition is unavailable, no session starts and the button is never set pressed,
        // so the isPressed check below makes the matching up event do nothing.
        if (action == MotionEvent.ACTION_DOWN) {
            if (!SpeechRecognizer.isRecognitionAvailable(getContext())) {
                ToastUtils.show(getContext(), getContext().getString(R.string.nav_voice_unavailable));
                return true;
            }
            if (mRecognizer == null) {
                mRecognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
                mRecognizer.setRecognitionListener(mListener);
            }
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            mRecognizer.startListening(intent);
            setPressed(true);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isPressed()) {
            setPressed(false);
            // Up ends listening and lets the recognizer deliver onResults; a cancel throws the
            // audio away, so nothing is sent.
            if (action == MotionEvent.ACTION_UP) {
                mRecognizer.stopListening();
            } else {
                mRecognizer.cancel();
            }
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nulling the field after destroy lets a later press on a reattached view create a fresh
        // recognizer instead of using a destroyed one.
        if (mRecognizer != null) {
            mRecognizer.destroy();
            mRecognizer = null;
        }
        super.onDetachedFromWindow();
    }
}
