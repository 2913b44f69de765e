/*
 * Reads android:text and android:hint from the layout's attributes and builds two TextViews in
 * code from them. The accessors then set or read the hint and set each text colour.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A full-width settings row: its title (android:text) on the left, a hint (android:hint) on the
 * right.
 */
public class FullHorizontalButton extends LinearLayout {
    private final TextView mTitleTv;
    private final TextView mHintTv;

    public FullHorizontalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Indexes 0 and 1 below follow the order of this attribute array; an attribute that is not
        // set gives null text.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        CharSequence title = a.getText(0);
        CharSequence hint = a.getText(1);
        a.recycle();

        mTitleTv = new TextView(context);
        mTitleTv.setText(title);
        // Width 0 with weight 1 lets the title take all the width the hint leaves after its
        // natural width, which pushes the hint to the right edge.
        addView(mTitleTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mHintTv = new TextView(context);
        mHintTv.setText(hint);
        addView(mHintTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHintText(String hint) {
        mHintTv.setText(hint);
    }

    public String getHintText() {
        return mHintTv.getText().toString();
    }

    public void setTitleTextColor(int color) {
        mTitleTv.setTextColor(color);
    }

    public void setHintTextColor(int color) {
        mHintTv.setTextColor(color);
    }
}
