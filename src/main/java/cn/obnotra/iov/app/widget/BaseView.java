package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that draws itself, telling a listener once it has its size (so it can be filled for that
 * size).
 */
public class BaseView extends View {
    private onSizeCompleteListener mOnSizeCompleteListener;

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeCompleteListener(onSizeCompleteListener listener) {
        mOnSizeCompleteListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && mOnSizeCompleteListener != null) {
            mOnSizeCompleteListener.complete();
        }
    }

    public interface onSizeCompleteListener {
        void complete();
    }
}
