/*
 * Keeps the keys from setAlphaIndexer as a list, in the map's key iteration order, and splits the
 * bar's height into equal slots, one per initial. onDraw writes each initial in its slot.
 * onTouchEvent maps the touch's y position to a slot, shows that initial in the hint view and
 * moves the list to the row mapped to it. setWidget supplies those two views.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A vertical bar of initials beside a list: touching an initial shows it in the hint view and
 * scrolls the list to its row.
 */
public class QuickAlphabeticBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> mLetters = new ArrayList<String>();
    private HashMap<String, Integer> mAlphaIndexer = new HashMap<String, Integer>();
    private ListView mListView;
    private TextView mHintView;

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 12 is converted with scaledDensity, so the text follows the user's font size setting.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setWidget(ListView listView, TextView hintView) {
        mListView = listView;
        mHintView = hintView;
    }

    /**
     * The initials to show, in order, each with the list row it jumps to.
     */
    public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
        mAlphaIndexer = alphaIndexer;
        mLetters.clear();
        mLetters.addAll(alphaIndexer.keySet());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLetters.isEmpty()) {
            return;
        }
        float itemHeight = (float) getHeight() / mLetters.size();
        for (int i = 0; i < mLetters.size(); i++) {
            // The baseline sits at 0.7 of each slot: with a 260 px bar and 26 initials, each slot
            // is 10 px and the first baseline is at 7 px.
            canvas.drawText(mLetters.get(i), getWidth() / 2f, itemHeight * (i + 0.7f), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLetters.isEmpty() || getHeight() == 0) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mHintView != null) {
                mHintView.setVisibility(GONE);
            }
            return true;
        }
        // With a 260 px bar and 26 initials, y = 95 gives 95 / 260 * 26 = 9.5, which is truncated
        // to 9. A drag above or below the bar is clamped to the first or last initial.
        int index = (int) (event.getY() / getHeight() * mLetters.size());
        String letter = mLetters.get(Math.max(0, Math.min(index, mLetters.size() - 1)));
        if (mHintView != null) {
            mHintView.setText(letter);
            mHintView.setVisibility(VISIBLE);
        }
        if (mListView != null) {
            mListView.setSelection(mAlphaIndexer.get(letter));
        }
        return true;
    }
}
