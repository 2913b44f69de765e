/*
 * Queues push messages and shows them one after another in a single text view added to the given
 * layout, hiding the layout once the queue is empty. addMessageToQueue starts the chain only when
 * nothing is showing; each message shown posts a delayed runnable on the layout that shows the
 * next, and clear drops both the queue and that pending runnable.
 */
package cn.obnotra.iov.app.drive.data;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnotra.iov.app.sys.data.AppPushMessage;

import java.util.LinkedList;

/**
 * Shows push messages one at a time in the drive-mode notice area, each for SHOW_TIME ms.
 */
public class DriveModeNotifyHolder {
    private static final int SHOW_TIME = 3000;

    private final ViewGroup mLayout;
    private final TextView mTextView;
    private final LinkedList<AppPushMessage> mQueue = new LinkedList<>();
    /**
     * True from the moment a message is shown until showNext finds the queue empty or clear runs;
     * this keeps addMessageToQueue from cutting a message short.
     */
    private boolean mShowing;

    private final Runnable mNextRunnable = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    public DriveModeNotifyHolder(ViewGroup layout) {
        mLayout = layout;
        mTextView = new TextView(layout.getContext());
        mLayout.addView(mTextView);
        mLayout.setVisibility(View.GONE);
    }

    public void addMessageToQueue(AppPushMessage message) {
        mQueue.add(message);
        if (!mShowing) {
            showNext();
        }
    }

    private void showNext() {
        AppPushMessage message = mQueue.poll();
        mShowing = message != null;
        if (message == null) {
            mLayout.setVisibility(View.GONE);
            return;
        }
        // A null title shows the content alone; otherwise the title and the content go on two
        // lines.
        mTextView.setText(message.title == null ? message.content : message.title + "\n" + message.content);
        mLayout.setVisibility(View.VISIBLE);
        mLayout.postDelayed(mNextRunnable, SHOW_TIME);
    }

    public void clear() {
        mQueue.clear();
        // Removing the pending runnable keeps an old timer from showing or hiding anything after
        // clear.
        mLayout.removeCallbacks(mNextRunnable);
        mShowing = false;
        mLayout.setVisibility(View.GONE);
    }
}
