/*
 * Follows the speech course of MscTtsControl using Robolectric's TextToSpeech shadow. The listener
 * turns each callback into a string in mEvents, so the assertions check order by index. First
 * comes an error from speaking with no text. Next comes init, once the engine's onInit is fired by
 * hand. Start and complete follow after the main looper runs. A second utterance that is stopped
 * before the looper runs must end with stop and never with complete.
 */
package cn.obnotra.iov.app.messages.voice.msc.synthesizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;

/**
 * Speech output: the text is spoken and the listener hears start, progress and completion; a
 * stop ends it early and speaking nothing is an error.
 */
@RunWith(RobolectricTestRunner.class)
public class MscTtsControlTest {

    /**
     * Callbacks are logged in arrival order. Progress calls are not logged, which keeps the
     * indexes used below fixed.
     */
    private final List<String> mEvents = new ArrayList<>();

    private final OnSpeechSynthesizerListener mListener = new OnSpeechSynthesizerListener() {
        @Override
        public void initSpeechSuccess() {
            mEvents.add("init");
        }

        @Override
        public void onSpeechStart() {
            mEvents.add("start");
        }

        @Override
        public void onSpeakProgress(int bufferProgress, int speakProgress) {
        }

        @Override
        public void onSpeechComplete() {
            mEvents.add("complete");
        }

        @Override
        public void onSpeechStop() {
            mEvents.add("stop");
        }

        @Override
        public void onSpeechError(String error) {
            mEvents.add("error:" + error);
        }
    };

    @Test
    public void speaksTheTextAndReportsItsCourse() {
        MscTtsControl control = new MscTtsControl(RuntimeEnvironment.getApplication(), new Bundle(), mListener);
        // Speaking with no text reports an error at once, and this is event 0.
        control.startSpeech();
        assertEquals("error:语音合成失败，错误码：20009", mEvents.get(0));

        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow does not call onInit by itself; firing SUCCESS here makes the control ready
        // and yields the init event.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        control.startSpeech("前方路口右转");
        assertTrue(control.isSpeech());
        assertEquals("前方路口右转", shadowOf(tts).getLastSpokenText());
        // Idling the main looper delivers the posted utterance callbacks, after which isSpeech is
        // false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(control.isSpeech());
        assertEquals(List.of("init", "start", "complete"), mEvents.subList(1, 4));

        control.startSpeech("限速六十");
        // Stop comes before the looper idles, so this utterance's completion is never delivered.
        control.stopSpeech();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("stop", mEvents.get(mEvents.size() - 1));
        assertFalse(mEvents.subList(4, mEvents.size()).contains("complete"));
    }
}
