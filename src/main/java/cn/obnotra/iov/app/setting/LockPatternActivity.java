package cn.obnotra.iov.app.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.QueryGesturePassTask;
import cn.obnotra.iov.app.webapi.task.UpdateGesturePassTask;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The gesture password's pattern, a stroke through a 3 x 3 grid of points: ACTION_CREATE_PATTERN
 * draws a new one twice; ACTION_COMPARE_PATTERN checks the one set, then draws a new one twice (or,
 * when the intent names a car, opens its tracks);
 * ACTION_CLEAR_PATTERN checks the one set and clears it. The server keeps it; then the car's
 * tracks open when the intent names a car (TrackPrivateDeclareActivity's extras), else the gesture
 * password page with the new status.
 */
public class LockPatternActivity extends BaseActivity {
    private TextView mPromptView;
    private String mAction;
    /**
     * The pattern set, once the server has checked it.
     */
    private String mOldPattern;
    /**
     * A new pattern drawn once, to be drawn again.
     */
    private String mNewPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAction = getIntent().getAction();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mPromptView = new TextView(this);
        layout.addView(mPromptView);
        layout.addView(new PatternView(this), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentWithHeader(getString(R.string.setting_gesture_pwd), layout);
        showPrompt();
    }

    private boolean isOldPatternNeeded() {
        return mOldPattern == null && !ActivityNavCommon.ACTION_CREATE_PATTERN.equals(mAction);
    }

    private void showPrompt() {
        mPromptView.setText(isOldPatternNeeded() ? R.string.pattern_draw_old
                : mNewPattern == null ? R.string.pattern_draw_new : R.string.pattern_draw_again);
    }

    /**
     * A pattern drawn: the points touched, as their indexes (0 to 8, row by row) in order.
     */
    void onPattern(String pattern) {
        if (isOldPatternNeeded()) {
            // Clearing sends the old one with "" at once; a change only has it checked first.
            update(pattern, ActivityNavCommon.ACTION_CLEAR_PATTERN.equals(mAction) ? "" : null);
        } else if (mNewPattern == null) {
            mNewPattern = pattern;
        } else if (mNewPattern.equals(pattern)) {
            update(mOldPattern, pattern);
        } else {
            mNewPattern = null;
            ToastUtils.show(this, getString(R.string.pattern_not_same));
        }
        showPrompt();
    }

    private void update(final String oldPattern, final String newPattern) {
        CarWebService.getInstance().updateGesturePassword(oldPattern, newPattern,
                new MyAppServerTaskCallback<UpdateGesturePassTask.QueryParams, UpdateGesturePassTask.BodyJO, QueryGesturePassTask.ResJO>() {
                    @Override
                    public void onSuccess(UpdateGesturePassTask.QueryParams queryParams, UpdateGesturePassTask.BodyJO body,
                                          QueryGesturePassTask.ResJO resJO) {
                        if (newPattern == null && IntentExtra.getCarId(getIntent()) != null) {
                            // Checked before the car's tracks, which open now.
                            done(resJO.result.status);
                        } else if (newPattern == null) {
                            mOldPattern = oldPattern;
                            showPrompt();
                        } else {
                            done(resJO.result.status);
                        }
                    }

                    @Override
                    public void onFailure(UpdateGesturePassTask.QueryParams queryParams, UpdateGesturePassTask.BodyJO body,
                                          QueryGesturePassTask.ResJO resJO) {
                        super.onFailure(queryParams, body, resJO);
                        mNewPattern = null;
                        showPrompt();
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    private void done(int status) {
        Intent intent = getIntent();
        String carId = IntentExtra.getCarId(intent);
        String groupId = IntentExtra.getGroupId(intent);
        if (carId == null) {
            ActivityNav.car().startGesturePwdActivity(this, status, mPageInfo);
        } else if (groupId == null) {
            ActivityNav.car().startTrackListActivity(this, carId, IntentExtra.getTraceStartTime(intent),
                    IntentExtra.getTrackListStartType(intent), IntentExtra.getPageInfo(intent));
        } else {
            ActivityNav.car().startTrackListActivity(this, carId, groupId, IntentExtra.getGroupType(intent),
                    IntentExtra.getTrackListStartType(intent), IntentExtra.getPageInfo(intent));
        }
        finish();
    }

    /**
     * Nine points in a 3 x 3 grid; a stroke through them gives the points touched, in order, when
     * the finger lifts.
     */
    private class PatternView extends View {
        private final List<Integer> mPoints = new ArrayList<>();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PatternView(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mPoints.clear();
            }
            int point = pointAt(event.getX(), event.getY());
            if (point >= 0 && !mPoints.contains(point)) {
                mPoints.add(point);
            }
            if (event.getAction() == MotionEvent.ACTION_UP && !mPoints.isEmpty()) {
                onPattern(TextUtils.join("", mPoints));
            }
            invalidate();
            return true;
        }

        private float cellSize() {
            return Math.min(getWidth(), getHeight()) / 3f;
        }

        private float center(int index) {
            return cellSize() * (index + 0.5f);
        }

        /**
         * The point whose circle of a third of a cell holds (x, y), or -1.
         */
        private int pointAt(float x, float y) {
            int column = (int) (x / cellSize());
            int row = (int) (y / cellSize());
            if (column > 2 || row > 2 || Math.hypot(x - center(column), y - center(row)) > cellSize() / 3) {
                return -1;
            }
            return row * 3 + column;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            mPaint.setStrokeWidth(cellSize() / 20);
            for (int i = 0; i < 9; i++) {
                mPaint.setColor(getResources().getColor(mPoints.contains(i) ? R.color.blue_text : R.color.gray_d0));
                canvas.drawCircle(center(i % 3), center(i / 3), cellSize() / 6, mPaint);
            }
            mPaint.setColor(getResources().getColor(R.color.blue_text));
            for (int i = 1; i < mPoints.size(); i++) {
                int from = mPoints.get(i - 1);
                int to = mPoints.get(i);
                canvas.drawLine(center(from % 3), center(from / 3), center(to % 3), center(to / 3), mPaint);
            }
        }
    }
}
