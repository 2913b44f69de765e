package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line banner under the header that shows a notice text.
 */
public class MessageBannerView extends TextView {

    public MessageBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
    }

    public void setContent(String content) {
        setText(content);
    }
}
