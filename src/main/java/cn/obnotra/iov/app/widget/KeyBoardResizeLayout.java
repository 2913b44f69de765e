package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A root layout that tells when the soft keyboard opens or closes: with adjustResize, the
 * keyboard changes the layout's height while its width stays.
 */
public class KeyBoardResizeLayout extends RelativeLayout {
    public static final int KEYBOARD_STATE_SHOW = 1;
    public static final int KEYBOARD_STATE_HIDE = 2;

    /**
     * Told of each keyboard change, with KEYBOARD_STATE_SHOW or KEYBOARD_STATE_HIDE.
     */
    public interface KeyBoardStateListener {
        void stateChange(int state);
    }

    private KeyBoardStateListener mListener;

    public KeyBoardResizeLayout(Context context) {
        super(context);
    }

    public KeyBoardResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardResizeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setKeyBoardStateListener(KeyBoardStateListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (old height 0) and width changes (rotation) are not keyboard changes.
        if (mListener == null || oldh == 0 || w != oldw || h == oldh) {
            return;
        }
        mListener.stateChange(h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
    }
}
