/*
 * Animates a view's layout width between two values, which setExpand must set before the animation
 * starts; each frame writes an interpolated width into the view's layout params and asks for a new
 * layout.
 */
package cn.obnotra.iov.app.ui.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's width from one value to another.
 */
public class XExpandAnimation extends Animation {
    private final View mView;
    private int mFromWidth;
    private int mToWidth;

    public XExpandAnimation(View view) {
        mView = view;
    }

    public void setExpand(int fromWidth, int toWidth) {
        mFromWidth = fromWidth;
        mToWidth = toWidth;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Going from 100 to 300 at interpolatedTime 0.5 gives a width of 200; the int cast drops
        // any fraction.
        mView.getLayoutParams().width = (int) (mFromWidth + (mToWidth - mFromWidth) * interpolatedTime);
        mView.requestLayout();
    }
}
