/*
 * Binds the title bar's views in onFinishInflate and keeps the user's cars in the map's order.
 * updateCars keeps the current car when its id is still there, otherwise selects the first, and
 * reports each selection or the loss of all cars to the listener; a tap on the car name steps to
 * the next car. The listener is called without a null check, so setOnTitleClickListener must come
 * before updateCars or any tap. The title can show a loading sign or a failure colour, and the
 * background can fade in with scrolling.
 */
package cn.obnotra.iov.app.home.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.home.card.data.base.GroupChatCard;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The home map's title bar: the title (with a loading sign), the selected car (a tap moves to the
 * next car) and the right-hand button.
 */
public class HomeMapTitleLayout extends RelativeLayout {
    private TextView mTitleTv;
    private ProgressBar mLoading;
    private TextView mCarTv;
    private ImageView mRightIcon;
    private OnHomeStateListener mListener;
    private boolean mBacFade;
    private int mRightImageRes;
    private int mDefaultRightImageRes;
    private final List<CarInfo> mCars = new ArrayList<>();
    private CarInfo mSelectedCar;

    public interface OnHomeStateListener {
        void onMapMove(HomeState state);

        void clickRightHead();

        void selectCar(CarInfo currentCar);

        void clearCar();
    }

    public HomeMapTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitleTv = findViewById(R.id.home_title_tv);
        mLoading = findViewById(R.id.header_title_loading);
        mCarTv = findViewById(R.id.home_title_car);
        mRightIcon = findViewById(R.id.home_title_right);
        mRightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.clickRightHead();
            }
        });
        mCarTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles in list order, e.g. with 3 cars and the third selected (2 + 1) % 3 gives
                // 0, the first; one car or none leaves the selection alone.
                if (mCars.size() > 1) {
                    select(mCars.get((mCars.indexOf(mSelectedCar) + 1) % mCars.size()));
                }
            }
        });
    }

    public void setOnTitleClickListener(OnHomeStateListener listener) {
        mListener = listener;
    }

    /**
     * Whether the background fades in as the list scrolls (setBackgroundScale).
     */
    public void setBacFade(boolean bacFade) {
        mBacFade = bacFade;
        if (bacFade) {
            // mutate() gives this view its own drawable state, so setting alpha here does not
            // change other views sharing the same background; it starts fully transparent.
            getBackground().mutate().setAlpha(0);
        }
    }

    public void setBackgroundScale(float scale) {
        if (mBacFade) {
            // A scale from 0 to 1 becomes alpha 0 to 255, e.g. 0.5 gives 127 after truncation.
            getBackground().setAlpha((int) (255 * scale));
        }
    }

    /**
     * The right-hand button's image while the user has a car.
     */
    public void setRightImageResource(int resId) {
        mRightImageRes = resId;
    }

    /**
     * The right-hand button's image while the user has none.
     */
    public void setDefaultRightImageResource(int resId) {
        mDefaultRightImageRes = resId;
        // Applied at once so the button has an image before the first updateCars.
        mRightIcon.setImageResource(resId);
    }

    public View getRightHeadIcon() {
        return mRightIcon;
    }

    /**
     * Keeps the selected car when it is still there, else selects the first; no car clears it.
     */
    public void updateCars(Map<String, CarInfo> idToCar, LinkedHashMap<String, GroupChatCard> groupIdToCarCard) {
        mCars.clear();
        mCars.addAll(idToCar.values());
        // The image depends only on whether any car exists, and is chosen again on every update.
        mRightIcon.setImageResource(mCars.isEmpty() ? mDefaultRightImageRes : mRightImageRes);
        if (mCars.isEmpty()) {
            mSelectedCar = null;
            mCarTv.setText("");
            mListener.clearCar();
            return;
        }
        // Looked up by carId, so a refreshed CarInfo for the same car replaces the old object and
        // its new name is shown.
        CarInfo car = mSelectedCar == null ? null : idToCar.get(mSelectedCar.carId);
        select(car == null ? mCars.get(0) : car);
    }

    private void select(CarInfo car) {
        mSelectedCar = car;
        mCarTv.setText(car.getDisplayName());
        // The listener hears of every selection, including re-selecting the same car on each
        // update.
        mListener.selectCar(car);
    }

    public void updateTitleView(String title, boolean animate) {
        mTitleTv.setText(title);
        // Resets the colour so a title shown after updateTitleViewForFailed returns to the normal
        // colour.
        mTitleTv.setTextColor(getResources().getColor(R.color.home_title_text));
        mLoading.setVisibility(animate ? VISIBLE : GONE);
    }

    public void updateTitleView(int titleId, boolean animate) {
        updateTitleView(getResources().getString(titleId), animate);
    }

    public void updateTitleViewForFailed(int titleId) {
        updateTitleView(titleId, false);
        // The failure colour is set after the common update, which would otherwise reset it.
        mTitleTv.setTextColor(getResources().getColor(R.color.home_title_failed));
    }
}
