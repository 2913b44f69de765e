/*
 * Wraps a SpeechSynthesizer that speaks text and reports its lifecycle through an
 * OnSpeechSynthesizerListener. The constructor runs onCreate, which creates the synthesizer, and
 * its InitListener later reports whether initialization succeeded. startSpeech(String) stores the
 * text and applies cloud TTS parameters before each start, and the no-argument startSpeech replays
 * the last stored text. MySynthesizerListener forwards begin, progress, completion and errors to
 * the same callback, and destroySpeech releases the synthesizer so that later calls do nothing.
 */
package cn.obnotra.iov.app.messages.voice.msc.synthesizer;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import cn.obnotra.iov.app.messages.voice.msc.base.ISpeechControl;
import cn.obnotra.iov.app.messages.voice.msc.util.Parameter;
import cn.obnotra.iov.app.messages.voice.msc.util.SpeechUtil;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.mitenix.kartor3.R;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

public class MscTtsControl implements ISpeechControl<OnSpeechSynthesizerListener> {
    private static String TAG = MscTtsControl.class.getSimpleName();
    private Context mContext;
    private OnSpeechSynthesizerListener mCallBack;
    // 语音合成对象
    private SpeechSynthesizer mSynthesizer;
    /**
     * One listener instance is reused for every startSpeaking call, so the cached progress values
     * below keep their last value until new events overwrite them.
     */
    private SynthesizerListener mSynthesizeListener = new MySynthesizerListener();

    private SpeechUtil<SpeechSynthesizer> mSpeechUtil;

    /**
     * Latest percentages from the two progress events, cached so that each callback report carries
     * both; a buffer event at 60 while speech is at 20 reports (60, 20).
     */
    private int mBufferProgress;
    private int mSpeakProgress;

    class MySynthesizerListener implements SynthesizerListener {
        @Override
        public void onSpeakBegin() {
            mCallBack.onSpeechStart();
        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            mBufferProgress = percent;
            mCallBack.onSpeakProgress(mBufferProgress, mSpeakProgress);
            Log.d(TAG, "BufferProgress=" + percent);
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            mSpeakProgress = percent;
            mCallBack.onSpeakProgress(mBufferProgress, mSpeakProgress);
            Log.d(TAG, "SpeakProgress=" + percent);
        }

        @Override
        public void onCompleted(SpeechError speechError) {
            // A null error means playback finished normally; otherwise the SDK's error description
            // goes to the callback.
            if (speechError == null) {
                mCallBack.onSpeechComplete();
            } else if (speechError != null) {
                mCallBack.onSpeechError(speechError.getErrorDescription());
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    }

    private String mSpeakContent;
    private int mLength;

    public MscTtsControl(Context context, @NonNull Bundle savedInstanceState, OnSpeechSynthesizerListener listener) {
        mContext = context;
        mCallBack = listener;
        onCreate(savedInstanceState);
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        initSpeech();
    }

    @Override
    public void setSpeechListener(OnSpeechSynthesizerListener listener) {
        mCallBack = listener;
    }

    @Override
    public void initSpeech() {
        mSpeechUtil = new SpeechUtil<>();
        mSynthesizer = SpeechSynthesizer.createSynthesizer(mContext, mInitListener);
    }

    /**
     * 开始播报
     */
    public void startSpeech(String speakContent) {
        // Blank text returns before mSpeakContent is touched, so a later no-argument startSpeech
        // still plays the previous text.
        if (MyTextUtils.isBlank(speakContent)) {
            return;
        }
        mSpeakContent = speakContent;
        mLength = mSpeakContent.length();
        // Before the synthesizer is created, or after destroySpeech, it is null and this call
        // silently does nothing.
        if (mSynthesizer != null) {
            Parameter parameter = new Parameter();
            new Parameter().buildCloudTTSParameter();
            mSpeechUtil.buildParameters(mSynthesizer, parameter.buildCloudTTSParameter());
            int code = mSynthesizer.startSpeaking(mSpeakContent, mSynthesizeListener);
            // A non-success code from startSpeaking is reported immediately, with the numeric code
            // appended to the localized failure text; on success, results arrive through
            // MySynthesizerListener.
            if (code != ErrorCode.SUCCESS) {
                mCallBack.onSpeechError(mContext.getString(R.string.setting_xunfei_synthesizer_fail) + code);
            }
        }
    }

    @Override
    public void startSpeech() {
        // Replays mSpeakContent, which stays null until startSpeech(String) has accepted non-blank
        // text.
        if (mSynthesizer != null) {
            Parameter parameter = new Parameter();
            mSpeechUtil.buildParameters(mSynthesizer, parameter.buildCloudTTSParameter());
            int code = mSynthesizer.startSpeaking(mSpeakContent, mSynthesizeListener);
            if (code != ErrorCode.SUCCESS) {
                mCallBack.onSpeechError(mContext.getString(R.string.setting_xunfei_synthesizer_fail) + code);
            }
        }
    }

    @Override
    public void cancelSpeech() {
        if (mSynthesizer != null) {
            // onSpeechStop is sent right after stopSpeaking, whether or not anything was playing.
            mSynthesizer.stopSpeaking();
            mCallBack.onSpeechStop();
        }
    }

    @Override
    public void stopSpeech() {
        if (mSynthesizer != null) {
            mSynthesizer.stopSpeaking();
            mCallBack.onSpeechStop();
        }
    }

    @Override
    public void destroySpeech() {
        if (mSynthesizer != null) {
            mSynthesizer.stopSpeaking();
            mSynthesizer.destroy();
            // Nulling the reference turns later start and stop calls into no-ops and makes
            // isSpeech return false.
            mSynthesizer = null;
        }
    }

    @Override
    public boolean isSpeech() {
        return mSynthesizer != null && mSynthesizer.isSpeaking();
    }

    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                mCallBack.onSpeechError(mContext.getString(R.string.setting_xunfei_init_fail) + code);
            } else {
                mCallBack.initSpeechSuccess();
            }
        }
    };
}
