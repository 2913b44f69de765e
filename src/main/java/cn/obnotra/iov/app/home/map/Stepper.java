package cn.obnotra.iov.app.home.map;

import android.view.View;

/**
 * Runs the step once per animation frame of the view, each time prod() is called.
 */
public class Stepper {
    private final View mView;
    private final Runnable mStep;

    public Stepper(View view, Runnable step) {
        mView = view;
        mStep = step;
    }

    public void prod() {
        mView.postOnAnimation(mStep);
    }
}
