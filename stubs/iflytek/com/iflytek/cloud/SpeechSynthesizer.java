// Stands in for the iFlytek speech SDK (MSC), a device/cloud service that is not rebuilt here.
// This one hands the text to Android's own TextToSpeech and reports its progress through
// SynthesizerListener.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Speaks text. Only the latest startSpeaking call reports; stopSpeaking silences it.
 */
public class SpeechSynthesizer {
    private final TextToSpeech mTts;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> mParams = new HashMap<>();
    private int mUtteranceCount;
    /** Id of the utterance being spoken, null when idle. */
    private String mUtteranceId;

    private SpeechSynthesizer(Context context, final InitListener listener) {
        mTts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                listener.onInit(status == TextToSpeech.SUCCESS
                        ? ErrorCode.SUCCESS : ErrorCode.ERROR_ENGINE_INIT_FAIL);
            }
        });
    }

    /**
     * The listener hears once the speech engine is ready.
     */
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    /**
     * Keys are SpeechConstant's; SpeechConstant.PARAMS with null clears all.
     */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            mParams.clear();
        } else {
            mParams.put(key, value);
        }
        return true;
    }

    /**
     * Starts speaking text, dropping what was being spoken.
     *
     * @return ErrorCode.SUCCESS, or the error code when speech could not start
     */
    public int startSpeaking(final String text, final SynthesizerListener listener) {
        if (TextUtils.isEmpty(text)) {
            return ErrorCode.ERROR_EMPTY_UTTERANCE;
        }
        final int length = text.length();
        final String utteranceId = "utterance" + (++mUtteranceCount);
        mTts.setSpeechRate(level(SpeechConstant.SPEED) / 50f);
        mTts.setPitch(level(SpeechConstant.PITCH) / 50f);
        mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(final String id) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id.equals(mUtteranceId)) {
                            listener.onSpeakBegin();
                            listener.onBufferProgress(100, 0, length, null);
                        }
                    }
                });
            }

            @Override
            public void onDone(final String id) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id.equals(mUtteranceId)) {
                            mUtteranceId = null;
                            listener.onSpeakProgress(100, 0, length);
                            listener.onCompleted(null);
                        }
                    }
                });
            }

            @Override
            public void onError(final String id) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id.equals(mUtteranceId)) {
                            mUtteranceId = null;
                            listener.onCompleted(new SpeechError(ErrorCode.ERROR_PLAY_MEDIA));
                        }
                    }
                });
            }
        });
        if (mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId) != TextToSpeech.SUCCESS) {
            return ErrorCode.ERROR_ENGINE_CALL_FAIL;
        }
        mUtteranceId = utteranceId;
        return ErrorCode.SUCCESS;
    }

    public void stopSpeaking() {
        mUtteranceId = null;
        mTts.stop();
    }

    public boolean isSpeaking() {
        return mUtteranceId != null;
    }

    /**
     * Releases the speech engine.
     */
    public boolean destroy() {
        mUtteranceId = null;
        mTts.shutdown();
        return true;
    }

    /** A 0-100 parameter, 50 when unset. */
    private int level(String key) {
        String value = mParams.get(key);
        return value == null ? 50 : Integer.parseInt(value);
    }
}
