package cn.obnotra.iov.app.ui.anim;

import android.animation.TypeEvaluator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

/**
 * Moves a point along a path: the animated fraction is the share of the path's length already
 * travelled. The start and end values given by the animator are ignored, so an animator set up
 * with a single value (the start position) works.
 */
public class PathEvaluator implements TypeEvaluator<PointF> {

    private final PathMeasure mPathMeasure;

    private final float mLength;

    public PathEvaluator(Path path) {
        mPathMeasure = new PathMeasure(path, false);
        mLength = mPathMeasure.getLength();
    }

    /**
     * The point where the path begins.
     */
    public PointF getStartPosition() {
        return getPosition(0f);
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        return getPosition(fraction);
    }

    private PointF getPosition(float fraction) {
        float[] pos = new float[2];
        mPathMeasure.getPosTan(mLength * fraction, pos, null);
        return new PointF(pos[0], pos[1]);
    }
}
