// Replacement for the maker's unserved widget library (com.cst.android.widget): only what the app
// uses. An ImageView that keeps its picture's aspect ratio; the grey look is ImageLoaderHelper's
// colour filter.
package com.cst.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AdjustBoundsImageGrayView extends ImageView {

    public AdjustBoundsImageGrayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
    }
}
