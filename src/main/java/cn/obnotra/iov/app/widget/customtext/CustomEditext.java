package cn.obnotra.iov.app.widget.customtext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's EditText, as the topic screens declare it in their layouts.
 */
public class CustomEditext extends EditText {
    public CustomEditext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
