// Stands in for the paralloid library's ParallaxScrollView (uk.co.chrisjenx:paralloid), which no
// registry serves: only the members the app calls.
package uk.co.chrisjenx.paralloid.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that moves one view by a fraction of its scrolling, so that view scrolls slower
 * than the rest.
 */
public class ParallaxScrollView extends ScrollView {
    private View mParallaxView;
    private float mMultiplier;

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view is shifted back by multiplier times the scroll, so it moves at (1 - multiplier) of
     * the scrolling speed.
     */
    public void parallaxViewBy(View view, float multiplier) {
        mParallaxView = view;
        mMultiplier = multiplier;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mParallaxView != null) {
            mParallaxView.setTranslationY(t * mMultiplier);
        }
    }
}
