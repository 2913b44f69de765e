/*
 * Builds a horizontal, centred, clickable row from the XML attributes android:src and
 * android:text: an ImageView comes first when an icon is given, then a TextView that setText can
 * later change.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A button of an icon (android:src) before its text (android:text), centred in a row.
 */
public class WithImageButton extends LinearLayout {
    private final TextView mTextView;

    public WithImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        // Index 0 reads src and index 1 reads text, as placed in this array; recycle comes only
        // after both values are read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        Drawable icon = a.getDrawable(0);
        CharSequence text = a.getText(1);
        a.recycle();

        // Without an icon the row holds only the text.
        if (icon != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        mTextView = new TextView(context);
        mTextView.setText(text);
        // The 6 dp gap to the icon is turned into pixels by the screen density, so at density 2.0
        // it is 12 px; with no icon the left padding is 0.
        mTextView.setPadding(icon != null ? (int) (6 * getResources().getDisplayMetrics().density) : 0, 0, 0, 0);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }
}
