/*
 * Draws a quote as one row, a 60dp square picture cropped to fill it and the description beside it
 * at the same height; setQuote fills both or hides the whole view.
 */
package cn.obnotra.iov.app.discovery.topic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

/**
 * A quote as a square picture with its description beside it.
 */
public class SquareQuoteView extends LinearLayout {
    private final ImageView mImage;
    private final TextView mDes;

    public SquareQuoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 60dp in pixels, e.g. 180 at density 3.0; the text is padded on the left by a sixth of
        // it, 30 pixels in that case.
        int size = (int) (60 * getResources().getDisplayMetrics().density);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImage, new LayoutParams(size, size));
        mDes = new TextView(context);
        mDes.setPadding(size / 6, 0, 0, 0);
        addView(mDes, new LayoutParams(LayoutParams.MATCH_PARENT, size));
    }

    /**
     * Shows the quote; the view is gone for none.
     */
    public void setQuote(CommentQuoteData quoteData) {
        // For null the view is hidden and returns early, leaving the last picture and text in
        // place.
        setVisibility(quoteData == null ? GONE : VISIBLE);
        if (quoteData == null) {
            return;
        }
        ImageLoaderHelper.displayImage(quoteData.img, mImage, ImageLoaderHelper.OPTIONS_REPORT_BANNER);
        mDes.setText(quoteData.des);
    }
}
