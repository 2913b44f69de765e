package cn.obnotra.iov.app.util.rxkartor;

import android.os.SystemClock;
import android.view.View;

/**
 * Click helpers for views.
 */
public final class RxView {
    private RxView() {
    }

    /**
     * Passes the view's clicks to listener, dropping those that come within intervalMs of the
     * last one passed.
     */
    public static void clickRepeat(View view, final long intervalMs, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long mLastClick = -intervalMs;

            @Override
            public void onClick(View v) {
                long now = SystemClock.uptimeMillis();
                if (now - mLastClick >= intervalMs) {
                    mLastClick = now;
                    listener.onClick(v);
                }
            }
        });
    }
}
