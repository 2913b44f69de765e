package cn.obnotra.iov.app.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.mitenix.kartor3.R;

/**
 * The states of a screen's data area: loading, loaded, empty and failed. A tip view
 * (layout/view_tip_module) is added to the main layout and stands in for the data view until the
 * data is shown; a tap on a failure tip asks the Callback to load again.
 */
public class ViewTipModule {

    /**
     * Loads the data again after a failure.
     */
    public interface Callback {
        void getData();
    }

    private final View mDataView;
    private final Callback mCallback;
    private final View mTipView;
    private final ProgressBar mProgress;
    private final ImageView mImage;
    private final TextView mText;
    private final TextView mRetry;

    /**
     * Starts in the loading state.
     */
    public ViewTipModule(Activity activity, ViewGroup mainLayout, View dataView, Callback callback) {
        this(activity, mainLayout, dataView, true, callback);
    }

    /**
     * @param showLoading whether to start in the loading state; otherwise the data view stays as
     *                    it is until a state is shown
     */
    public ViewTipModule(Activity activity, ViewGroup mainLayout, View dataView, boolean showLoading, Callback callback) {
        mDataView = dataView;
        mCallback = callback;
        mTipView = LayoutInflater.from(activity).inflate(R.layout.view_tip_module, mainLayout, false);
        mProgress = (ProgressBar) mTipView.findViewById(R.id.view_tip_progress);
        mImage = (ImageView) mTipView.findViewById(R.id.view_tip_image);
        mText = (TextView) mTipView.findViewById(R.id.view_tip_text);
        mRetry = (TextView) mTipView.findViewById(R.id.view_tip_retry);
        mainLayout.addView(mTipView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });
        if (showLoading) {
            showLodingState();
        } else {
            ViewUtils.gone(mTipView);
        }
    }

    private void retry() {
        // Only a failure tip reloads; loading and empty tips ignore taps.
        if (mRetry.getVisibility() == View.VISIBLE && mCallback != null) {
            showLodingState();
            mCallback.getData();
        }
    }

    private void showTip(boolean loading, int imageRes, CharSequence text, boolean retry) {
        ViewUtils.gone(mDataView);
        ViewUtils.visible(mTipView);
        mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (imageRes != 0) {
            mImage.setImageResource(imageRes);
            ViewUtils.visible(mImage);
        } else {
            ViewUtils.gone(mImage);
        }
        mText.setText(text);
        mRetry.setVisibility(retry ? View.VISIBLE : View.GONE);
    }

    public void showLodingState() {
        showTip(true, 0, mText.getResources().getString(R.string.view_tip_loading), false);
    }

    /**
     * Shows the data view.
     */
    public void showSuccessState() {
        ViewUtils.gone(mTipView);
        ViewUtils.visible(mDataView);
    }

    /**
     * A failed load, with a retry; code tells failures apart ("error_1" the server refused,
     * "error_2" the request failed) and is kept as the tip's tag.
     */
    public void showFailState(String code) {
        mTipView.setTag(code);
        showTip(false, R.drawable.tip_netwoek_sleep, mText.getResources().getString(R.string.view_tip_fail), true);
    }

    /**
     * A failed load with its own picture and text, and a retry.
     */
    public void loadFailedWithButton(int imageRes, int textRes) {
        showTip(false, imageRes, mText.getResources().getString(textRes), true);
    }

    public void showDefaultEmptyStatus() {
        showTip(false, R.drawable.tip_no_data_sweat, mText.getResources().getString(R.string.view_tip_empty), false);
    }

    public void showNoDataState() {
        showDefaultEmptyStatus();
    }

    /**
     * The empty picture alone, without text.
     */
    public void showDefaultImage() {
        showTip(false, R.drawable.tip_no_data_sweat, "", false);
    }

    public void showEmptyStatus(int imageRes, String text) {
        showTip(false, imageRes, text, false);
    }

    public void showNoDataStateWithImgAndText(int imageRes, String text) {
        showTip(false, imageRes, text, false);
    }
}
