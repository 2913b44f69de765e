/*
 * Animates the map area sliding between a normal state and a full-screen state. goDown and goUp
 * each start a Scroller over screen height minus map height, swap which map layouts are visible
 * and change the list's bottom margin. MyRunnable is handed to the Stepper; on each step it reads
 * the scroller and applies the accumulated offset as translationY to the top layout and to the
 * extra views, while sliding the title out or back. When a slide ends, the resting offset is
 * saved, isScreen flips and the listener is told the new state. A new slide can start only once
 * the previous one has finished.
 */
package cn.obnotra.iov.app.home.map;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import cn.obnotra.iov.app.home.KartorMenuFragment;
import cn.obnotra.iov.app.util.ViewUtils;

public class HomeMenuControl {
    /**
     * Duration of each slide in milliseconds, and also the delay before goUp restores the list's
     * bottom margin.
     */
    public int ANIM_TIME = 250;
    private Context mContext;
    private View mTopLayout, mTitleLayout, mHomeMapLayout, mAllMapLayout, mClickMapLayout,mListLayout;
    private View mKPlay;
    private View[] mViews;
    private Scroller mScroller;
    private Stepper mStepper;

    /**
     * Translation where the last finished slide stopped; each new slide adds its scroller offset
     * to this, so slides chain from one resting position to the next.
     */
    float mScrollerLastY;
    float mYScroll;

    /**
     * Only a starting value; the constructor replaces it with the decor view height.
     */
    int screenH = 1850;
    int viewH = 0;
    int mLastPosition = 0;
    float titleSize;
    /**
     * False at start; MyRunnable flips it each time a slide finishes, so it turns true after a
     * goDown from the normal state completes.
     */
    boolean isScreen;
    private HomeState mHomeState = HomeState.normal;

    public HomeMenuControl(Activity context,
                           View topLayout,
                           View titleLayout,
                           View homeMapLayout,
                           View allMapLayout,
                           View clickMapLayout,
                           View listLayout,
                           View kPlay,
                           View... views) {
        this.mContext = context;
        this.mTopLayout = topLayout;
        this.mViews = views;
        this.mHomeMapLayout = homeMapLayout;
        this.mAllMapLayout = allMapLayout;
        this.mTitleLayout = titleLayout;
        this.mClickMapLayout = clickMapLayout;
        this.mListLayout = listLayout;
        this.mKPlay = kPlay;

        mScroller = new Scroller(context, new LinearInterpolator());
        mStepper = new Stepper(mTopLayout, new MyRunnable());

        // Map height in pixels; the slide distance is screenH minus this.
        viewH = ViewUtils.dip2px(context, KartorMenuFragment.MAP_HEIGHT);
        screenH = ViewUtils.getDecorViewHeight(context);

        calTitleSize(context);

        ViewUtils.gone(mAllMapLayout);
        ViewUtils.visible(mHomeMapLayout);
    }

    private HomeMapTitleLayout.OnHomeStateListener mListener;

    public void setMoveListener(final HomeMapTitleLayout.OnHomeStateListener homeStateListener) {
        this.mListener = homeStateListener;
    }

    private void calTitleSize(Context context) {
        titleSize = ViewUtils.dip2px(context, 44);
    }

    public void goDown(int position) {
        mLastPosition = position;
        goDown();
    }

    public void goDown() {
        // Ignores calls while a slide is still running, so overlapping scrolls cannot corrupt the
        // accumulated offset.
        if (mScroller.isFinished()) {
            if (mListener != null)
                mListener.onMapMove(HomeState.dropDowning);
            // Example: screenH 1850 and viewH 600 give a 1250 px slide downward.
            int y = screenH - viewH;
            mScroller.startScroll(0, 0, 0, y, ANIM_TIME);
            // Starts the step loop; MyRunnable keeps calling prod until the scroller reports
            // finished.
            mStepper.prod();
            ViewUtils.visible(mAllMapLayout);
            ViewUtils.gone(mHomeMapLayout,mClickMapLayout,mKPlay);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mListLayout.getLayoutParams();
            layoutParams.bottomMargin = 0;
            mListLayout.setLayoutParams(layoutParams);
        }
    }

    public void goUp() {
        if (mScroller.isFinished()) {
            int y = screenH - viewH;
            // The scroller again starts at 0, so currY runs 0 to -1250; added to the saved 1250
            // this brings the translation back to 0.
            mScroller.startScroll(0, 0, 0, -y, ANIM_TIME);
            mStepper.prod();
            if (mListener != null)
                mListener.onMapMove(HomeState.dropUpping);

            ViewUtils.visible(mHomeMapLayout,mClickMapLayout,mKPlay);
            ViewUtils.gone(mAllMapLayout);

            // The 50dp margin is put back only after the slide duration, so it is applied once the
            // slide's time has run.
            mListLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mListLayout.getLayoutParams();
                    layoutParams.bottomMargin = ViewUtils.dip2px(mContext, 50.0F) ;
                    mListLayout.setLayoutParams(layoutParams);
                }
            }, ANIM_TIME);
        }
    }
    public boolean isAllScreen(){
        return isScreen;
    }
    class MyRunnable implements Runnable {
        @Override
        public void run() {
            if (!mScroller.isFinished()) {
                mScroller.computeScrollOffset();
                int y = mScroller.getCurrY();
                // The scroller offset is relative to this slide, so the saved resting translation
                // is added to it.
                mYScroll = mScrollerLastY + y;

                mTopLayout.setTranslationY(mYScroll);

                for (View view : mViews) {
                    view.setTranslationY(mYScroll);
                }

                // Lies between 0 and 1 in both directions because y and the final Y share a sign;
                // for example y = -625 of -1250 gives 0.5.
                float fraction = (float) y / (float) (mScroller.getFinalY());

                // On a slide down from normal the title rises by up to titleSize; on a slide up
                // from full screen it returns from -titleSize to 0.
                if (!isAllScreen())
                    mTitleLayout.setTranslationY(-titleSize * fraction);
                else
                    mTitleLayout.setTranslationY(-titleSize * (1f - fraction));

                mStepper.prod();
            } else {
                mScrollerLastY = mYScroll;
                isScreen = !isScreen;

                if (mListener != null)
                    mListener.onMapMove(isScreen ? HomeState.allScreen : HomeState.normal);
            }
        }
    }
}
