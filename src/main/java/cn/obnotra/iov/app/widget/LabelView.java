package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.mitenix.kartor3.R;

/**
 * A label a user carries (e.g. a car club), shown as a tag; a click hands on the label's page.
 */
public class LabelView extends TextView {

    public interface OnLabelClickListener {
        void onClick(String url);
    }

    public LabelView(Context context) {
        super(context);
        setBackgroundResource(R.drawable.label_view_bg);
        setTextColor(0xFFFFFFFF);
        setTextSize(11);
        int padding = getResources().getDimensionPixelSize(R.dimen.label_view_padding);
        setPadding(padding, 0, padding, 0);
    }

    /**
     * Shows the label's name; the type is kept as the view's tag.
     */
    public void setLabel(String type, String name) {
        setTag(type);
        setText(name);
    }

    public void setOnLabelClickListener(final String url, final OnLabelClickListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(url);
            }
        });
    }
}
