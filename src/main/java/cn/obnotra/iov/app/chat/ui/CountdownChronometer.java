/*
 * Shows mm:ss left until an end time, reposting itself each second until no whole second is left.
 */
package cn.obnotra.iov.app.chat.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down to an end time as mm:ss, once a second, stopping at 00:00.
 */
public class CountdownChronometer extends TextView {

    private long mEndTime;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // With 90,500 ms left this gives 90 s, shown as 01:30; the division truncates, so
            // below one second it shows 00:00 and stops.
            long left = Math.max(0, mEndTime - SystemClock.elapsedRealtime()) / 1000;
            setText(String.format(Locale.US, "%02d:%02d", left / 60, left % 60));
            if (left > 0) {
                postDelayed(this, 1000);
            }
        }
    };

    public CountdownChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Counts down the given milliseconds from now.
     */
    public void start(long durationMillis) {
        // Dropping the pending tick keeps a restart from running two chains.
        removeCallbacks(mTick);
        mEndTime = SystemClock.elapsedRealtime() + durationMillis;
        mTick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
