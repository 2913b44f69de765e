/*
 * Runs speech recognition while the panel is visible, showing prompt and retry hints in one text
 * view, and turns the first phrase heard into a location search. Callers build it with newInstance
 * and set the search data with setToInputLocPage and setJumpData; those values are read only when
 * a result arrives. Listening starts on resume or when the panel is shown, and a pause, hide or
 * close destroys the recognizer, so the next pass creates a new one. close casts the host activity
 * to OnSwitchFragmentListener, and a search casts it to BaseActivity.
 */
package cn.obnotra.iov.app.drive;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.drive.listener.OnSwitchFragmentListener;
import cn.obnotra.iov.app.messages.voice.RecognitionResultListener;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;

/**
 * Voice input of a destination: listens while shown (Android's speech recognizer) and searches
 * the place heard on the input location page; the host (an OnSwitchFragmentListener) hides it.
 */
public class NavVoiceFragment extends BaseFragment {

    /**
     * The hint is stored in the arguments bundle, so it survives when the system recreates the
     * fragment.
     */
    private static final String ARG_HINT = "hint";

    private TextView mHintTv;
    private SpeechRecognizer mRecognizer;

    /**
     * Set by setToInputLocPage; when false, a phrase heard only closes the panel.
     */
    private boolean mToInputLocPage;
    private String mCid;
    private int mSearchType;
    /**
     * -1 when no address is being set, per setJumpData.
     */
    private int mSetAddrType;

    /**
     * @param hint what the panel shows first; the default prompt when empty
     */
    public static NavVoiceFragment newInstance(String hint) {
        NavVoiceFragment fragment = new NavVoiceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_HINT, hint);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Whether the place heard is searched on the input location page.
     */
    public NavVoiceFragment setToInputLocPage(boolean toInputLocPage) {
        mToInputLocPage = toInputLocPage;
        return this;
    }

    /**
     * What the input location page is opened with: the car, the search type and the address type
     * being set (-1 for none).
     */
    public void setJumpData(String cid, int searchType, int setAddrType) {
        mCid = cid;
        mSearchType = searchType;
        mSetAddrType = setAddrType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nav_voice, container, false);
        mHintTv = (TextView) view.findViewById(R.id.nav_voice_hint);
        // The view relies on the fragment having been built by newInstance, since getArguments is
        // null otherwise.
        String hint = getArguments().getString(ARG_HINT);
        mHintTv.setText(TextUtils.isEmpty(hint) ? getString(R.string.nav_voice_prompt) : hint);
        view.findViewById(R.id.nav_voice_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs for a hidden fragment when its activity resumes, so listening starts
        // only if the panel is on screen. Showing it later is handled by onHiddenChanged.
        if (!isHidden()) {
            startListening();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopListening();
        } else {
            // Showing the panel again resets the hint, so a retry or unavailable message from the
            // last pass does not stay on screen.
            mHintTv.setText(getString(R.string.nav_voice_prompt));
            startListening();
        }
    }

    @Override
    public void onPause() {
        // Recognition stops at every pause; onResume starts it again if the panel is still shown.
        stopListening();
        super.onPause();
    }

    private void startListening() {
        // Without a recognition service on the device, the hint says so and no recognizer is
        // created.
        if (!SpeechRecognizer.isRecognitionAvailable(mActivity)) {
            mHintTv.setText(getString(R.string.nav_voice_unavailable));
            return;
        }
        // The recognizer is created lazily and reused for retries within one pass; stopListening
        // clears the field, so the first start after a pause or hide builds a new one.
        if (mRecognizer == null) {
            mRecognizer = SpeechRecognizer.createSpeechRecognizer(mActivity);
            mRecognizer.setRecognitionListener(mRecognitionListener);
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The language is fixed to Simplified Chinese, whatever the device locale.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        mRecognizer.startListening(intent);
    }

    private void stopListening() {
        if (mRecognizer != null) {
            // The field is cleared after destroy so a later start never reuses the released
            // instance.
            mRecognizer.destroy();
            mRecognizer = null;
        }
    }

    private void close() {
        // The recognizer is released before the host hides the panel, so it never outlives the
        // visible panel.
        stopListening();
        ((OnSwitchFragmentListener) mActivity).hideVoiceFragment();
    }

    private void onHeard(String text) {
        // Only the first phrase of the results reaches here; with mToInputLocPage false it is
        // dropped and the panel just closes.
        if (mToInputLocPage) {
            ActivityNav.car().startNaviInputLoc(mActivity, mSearchType, mSetAddrType, mCid, text, "", null, true,
                    ((BaseActivity) mActivity).getPageInfo());
        }
        close();
    }

    private final RecognitionListener mRecognitionListener = new RecognitionResultListener() {
        @Override
        public void onResults(Bundle results) {
            ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            // A null or empty list, or an empty first phrase, counts as nothing heard: the retry
            // hint shows and listening starts again on the same recognizer.
            if (texts == null || texts.isEmpty() || TextUtils.isEmpty(texts.get(0))) {
                mHintTv.setText(getString(R.string.nav_voice_retry));
                startListening();
                return;
            }
            onHeard(texts.get(0));
        }

        @Override
        public void onError(int error) {
            mHintTv.setText(getString(R.string.nav_voice_retry));
            // Every error shows the retry hint, but only no-match and speech timeout restart
            // listening. Any other error leaves the panel idle until it is shown or resumed again.
            if (error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
                startListening();
            }
        }
    };
}
