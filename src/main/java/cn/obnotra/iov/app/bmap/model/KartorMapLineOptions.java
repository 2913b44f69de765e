package cn.obnotra.iov.app.bmap.model;

import java.util.List;

/**
 * How to draw a line on the map: its points, colour, width and the colour of its outline.
 */
public class KartorMapLineOptions {
    private List<KartorMapLatLng> mPoints;
    private int mColor = 0xff3385ff;
    private int mWidth = 10;
    private int mStrokeColor;

    public KartorMapLineOptions points(List<KartorMapLatLng> points) {
        mPoints = points;
        return this;
    }

    public KartorMapLineOptions color(int color) {
        mColor = color;
        return this;
    }

    /** The width in pixels. */
    public KartorMapLineOptions with(int width) {
        mWidth = width;
        return this;
    }

    /** The outline's colour; 0 for no outline. */
    public KartorMapLineOptions strokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
        return this;
    }

    public List<KartorMapLatLng> getPoints() {
        return mPoints;
    }

    public int getColor() {
        return mColor;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }
}
