package cn.obnotra.iov.app.messages.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The chat input bars' talk button, shown in voice mode in place of the text field.
 */
public class VoiceButtonView extends Button {

    public VoiceButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
