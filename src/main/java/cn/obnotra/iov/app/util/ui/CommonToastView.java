package cn.obnotra.iov.app.util.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitenix.kartor3.R;

/**
 * Content of the app's toast: a text line, with a small loading indicator above it when asked
 * for. One Toast is kept and shown again with the new text on every call.
 */
public class CommonToastView extends LinearLayout {

    private final ProgressBar mLoadingView;

    private final TextView mTextView;

    private final Toast mToast;

    public CommonToastView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.common_toast_bg);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, padding, padding, padding);

        mLoadingView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTextView = new TextView(context);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setGravity(Gravity.CENTER);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mToast = new Toast(context);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setView(this);
    }

    /**
     * Shows the text; showLoading adds the loading indicator.
     */
    public void show(String text, boolean showLoading) {
        mTextView.setText(text);
        mLoadingView.setVisibility(showLoading ? View.VISIBLE : View.GONE);
        mToast.show();
    }
}
