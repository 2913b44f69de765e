package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The collapsed search box: a tap tells the callback to open the real input.
 */
public class SearchLayout extends LinearLayout {

    public interface SearchCallback {
        void searchClick();
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSearchCallback(final SearchCallback callback) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.searchClick();
            }
        });
    }
}
