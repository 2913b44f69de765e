package cn.obnotra.iov.app.chat.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A photo fitted to the view that, once transforms are enabled, zooms (pinch, double tap) and
 * pans while zoomed. A single tap is a click.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mUserMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private boolean mTransformsEnabled;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!mTransformsEnabled) {
                    return false;
                }
                if (getUserScale() > 1f) {
                    resetTransformations();
                } else {
                    zoom(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mTransformsEnabled || getUserScale() <= 1f) {
                    return false;
                }
                mUserMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    public void enableImageTransforms(boolean enabled) {
        mTransformsEnabled = enabled;
        if (!enabled) {
            resetTransformations();
        }
    }

    /**
     * Shows the photo fitted to the view, unzoomed.
     */
    public void bindPhoto(Bitmap bitmap) {
        setImageBitmap(bitmap);
        resetTransformations();
    }

    /**
     * Drops the photo.
     */
    public void clear() {
        setImageDrawable(null);
        mUserMatrix.reset();
    }

    /**
     * Back to the photo fitted to the view.
     */
    public void resetTransformations() {
        mUserMatrix.reset();
        applyMatrix();
    }

    /**
     * True while the zoomed photo can still move left (its right edge is past the view's), so
     * the drag belongs to the photo rather than to a pager around it.
     */
    public boolean interceptMoveLeft(float x, float y) {
        return getUserScale() > 1f && getDisplayRect().right > getWidth() + 1;
    }

    /**
     * True while the zoomed photo can still move right (its left edge is before the view's).
     */
    public boolean interceptMoveRight(float x, float y) {
        return getUserScale() > 1f && getDisplayRect().left < -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTransformsEnabled) {
            mScaleDetector.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    private void zoom(float factor, float focusX, float focusY) {
        float scale = getUserScale();
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        mUserMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    private float getUserScale() {
        float[] values = new float[9];
        mUserMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        mRect.setEmpty();
        if (getDrawable() != null) {
            mRect.set(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            mDrawMatrix.mapRect(mRect);
        }
        return mRect;
    }

    /**
     * Fits the photo in the view, applies the user's zoom and pan, and keeps the photo over the
     * view: centred on a side that is smaller than the view, no gap on a side that is larger.
     */
    private void applyMatrix() {
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        mBaseMatrix.setRectToRect(new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mUserMatrix);
        RectF rect = getDisplayRect();
        float dx = rect.width() <= getWidth() ? (getWidth() - rect.width()) / 2 - rect.left
                : Math.min(0, -rect.left) + Math.max(0, getWidth() - rect.right);
        float dy = rect.height() <= getHeight() ? (getHeight() - rect.height()) / 2 - rect.top
                : Math.min(0, -rect.top) + Math.max(0, getHeight() - rect.bottom);
        mUserMatrix.postTranslate(dx, dy);
        mDrawMatrix.postTranslate(dx, dy);
        setImageMatrix(mDrawMatrix);
    }
}
