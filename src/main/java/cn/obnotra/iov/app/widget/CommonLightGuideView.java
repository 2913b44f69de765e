package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.util.ViewUtils;

/**
 * A first-use guide: dims the screen except a lit circle around a point and shows a tip beside it.
 */
public class CommonLightGuideView extends FrameLayout {
    private static final int LIGHT_RADIUS_DP = 30;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final TextView mTipView;
    private float mX;
    private float mY;

    public CommonLightGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mPaint.setColor(0xB3000000);
        mTipView = new TextView(context);
        mTipView.setTextColor(Color.WHITE);
        mTipView.setTextSize(16);
        addView(mTipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Lights the point (x, y) in px and shows content below it (textBelow) or above it, spaced by
     * marginDp; with closeOnTouch a tap anywhere runs listener, otherwise only a tap on the tip.
     */
    public void setContent(String content, float x, float y, boolean textBelow, int marginDp,
                           boolean closeOnTouch, OnClickListener listener) {
        mX = x;
        mY = y;
        mTipView.setText(content);
        int offset = ViewUtils.dip2px(getContext(), LIGHT_RADIUS_DP + marginDp);
        LayoutParams params = (LayoutParams) mTipView.getLayoutParams();
        mTipView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.leftMargin = (int) x;
        params.topMargin = textBelow ? (int) y + offset : (int) y - offset - mTipView.getMeasuredHeight();
        mTipView.setLayoutParams(params);
        mTipView.setOnClickListener(listener);
        setOnClickListener(closeOnTouch ? listener : null);
        setClickable(true);
        invalidate();
    }

    /**
     * Hides the guide lit at (x, y).
     */
    public void close(float x, float y) {
        ViewUtils.gone(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mPath.addCircle(mX, mY, ViewUtils.dip2px(getContext(), LIGHT_RADIUS_DP), Path.Direction.CW);
        mPath.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(mPath, mPaint);
    }
}
