package cn.obnotra.iov.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round dial for picking a duration: the user drags a button around the circle, clockwise from
 * the top. Angles map to minutes piece by piece through the two lists given to
 * setInitCircularTimer (angle_list[i] degrees is minute_list[i] minutes), so the scale can be
 * fine for short times and coarse for long ones.
 */
public class CircularTimeSelector extends View {

    /**
     * What the dial is used for.
     */
    public enum circleType {
        /**
         * Hiding the user's car (and sharing with the team) for a while.
         */
        MY_TEAM_CIRCLE
    }

    public interface OnSeekChangeListener {
        /**
         * @param newProgress the picked duration in minutes
         */
        void onProgressChange(CircularTimeSelector view, int newProgress);
    }

    private int[] mMinutes;
    private int[] mAngles;
    private Drawable mDragBtn;
    private Drawable mCircleDownBg;
    private Drawable mCircleUpBg;
    private OnSeekChangeListener mListener;
    private boolean mPressed;
    private float mAngle;
    private int mMinute;

    public CircularTimeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param minutes       the minutes at the angles, both rising, the first angle 0 and the
     *                      last 360
     * @param dragBtnRes    the button the user drags
     * @param circleDownRes the circle while the user touches it
     * @param circleUpRes   the circle otherwise
     */
    public void setInitCircularTimer(int[] minutes, int[] angles, int dragBtnRes, int circleDownRes,
                                     int circleUpRes, circleType type) {
        mMinutes = minutes;
        mAngles = angles;
        mDragBtn = getResources().getDrawable(dragBtnRes);
        mCircleDownBg = getResources().getDrawable(circleDownRes);
        mCircleUpBg = getResources().getDrawable(circleUpRes);
        invalidate();
    }

    public void setSeekBarChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }

    /**
     * Puts the button at the given duration and reports it to the listener.
     *
     * @param fromUser whether the user picked it (false when the screen sets a starting value)
     */
    public void setInitMinute(int minute, boolean fromUser) {
        mAngle = minuteToAngle(minute);
        setMinute(angleToMinute(mAngle));
    }

    /**
     * The picked duration in seconds.
     */
    public int getNowSeconds() {
        return mMinute * 60;
    }

    private void setMinute(int minute) {
        mMinute = minute;
        invalidate();
        if (mListener != null) {
            mListener.onProgressChange(this, minute);
        }
    }

    private int angleToMinute(float angle) {
        for (int i = 1; i < mAngles.length; i++) {
            if (angle <= mAngles[i]) {
                float part = (angle - mAngles[i - 1]) / (mAngles[i] - mAngles[i - 1]);
                return Math.round(mMinutes[i - 1] + part * (mMinutes[i] - mMinutes[i - 1]));
            }
        }
        return mMinutes[mMinutes.length - 1];
    }

    private float minuteToAngle(int minute) {
        for (int i = 1; i < mMinutes.length; i++) {
            if (minute <= mMinutes[i]) {
                float part = Math.max(0f, (float) (minute - mMinutes[i - 1]) / (mMinutes[i] - mMinutes[i - 1]));
                return mAngles[i - 1] + part * (mAngles[i] - mAngles[i - 1]);
            }
        }
        return mAngles[mAngles.length - 1];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAngles == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mPressed = true;
                float dx = event.getX() - getWidth() / 2f;
                float dy = event.getY() - getHeight() / 2f;
                // 0 at the top, growing clockwise.
                float angle = (float) Math.toDegrees(Math.atan2(dx, -dy));
                mAngle = angle < 0 ? angle + 360 : angle;
                setMinute(angleToMinute(mAngle));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPressed = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCircleUpBg == null) {
            return;
        }
        int size = Math.min(getWidth(), getHeight());
        int btnSize = size / 8;
        int radius = size / 2 - btnSize / 2;
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        Drawable circle = mPressed ? mCircleDownBg : mCircleUpBg;
        circle.setBounds(cx - radius, cy - radius, cx + radius, cy + radius);
        circle.draw(canvas);
        double rad = Math.toRadians(mAngle);
        int bx = (int) (cx + radius * Math.sin(rad));
        int by = (int) (cy - radius * Math.cos(rad));
        mDragBtn.setBounds(bx - btnSize / 2, by - btnSize / 2, bx + btnSize / 2, by + btnSize / 2);
        mDragBtn.draw(canvas);
    }
}
