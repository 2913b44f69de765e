/*
 * Adds two settings to the date sheet, the day wheel's visibility and the today button's
 * visibility, which may be set before or after the sheet's views exist. Each value is stored in a
 * field and applied again when onSheetCreated runs. isDayPickerShown reports the stored day-wheel
 * value back to the base dialog, and onDone hands the picked date to the listener if one is set.
 */
package cn.obnotra.iov.app.widget;

import android.app.Activity;
import android.view.View;

import cn.obnotra.iov.app.chat.ui.DateActionSheetDialog;
import cn.mitenix.kartor3.R;

import java.util.Calendar;

/**
 * A DateActionSheetDialog whose day wheel can be hidden, to pick a month (reported as its first
 * day), and with a "today" button that turns the wheels to today.
 */
public class DateActionSheetWithoutDayPickerDialog extends DateActionSheetDialog {

    public interface OnDoneListener {
        void onDone(int year, int month, int day);
    }

    private OnDoneListener mOnDoneListener;
    /**
     * Both default to View.VISIBLE and are kept so that values set before the sheet is built still
     * take effect in onSheetCreated.
     */
    private int mDayPickerVisibility = View.VISIBLE;
    private int mSelectBtnVisibility = View.VISIBLE;
    private View mTodayButton;

    public DateActionSheetWithoutDayPickerDialog(Activity activity, int minYear, int minMonth, int minDay,
                                                 int maxYear, int maxMonth, int maxDay) {
        super(activity, minYear, minMonth, minDay, maxYear, maxMonth, maxDay);
    }

    public void setOnDoneListener(OnDoneListener listener) {
        mOnDoneListener = listener;
    }

    /**
     * View.VISIBLE to pick days, View.GONE to pick months.
     */
    public void setDayPickerVisible(int visibility) {
        mDayPickerVisibility = visibility;
        // Before the sheet is created the wheel may not exist yet; the stored value is applied
        // later by onSheetCreated.
        if (getDayPicker() != null) {
            getDayPicker().setVisibility(visibility);
        }
    }

    /**
     * Shows (View.VISIBLE) or hides (View.GONE) the "today" button.
     */
    public void setSelectBtn(int visibility) {
        mSelectBtnVisibility = visibility;
        if (mTodayButton != null) {
            mTodayButton.setVisibility(visibility);
        }
    }

    @Override
    protected void onSheetCreated() {
        mTodayButton = findViewById(R.id.date_sheet_today);
        mTodayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar today = Calendar.getInstance();
                // Calendar.MONTH counts from 0, so 1 is added: in March it gives 2, which is
                // passed as 3.
                setNowDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
            }
        });
        setDayPickerVisible(mDayPickerVisibility);
        setSelectBtn(mSelectBtnVisibility);
    }

    @Override
    protected boolean isDayPickerShown() {
        return mDayPickerVisibility == View.VISIBLE;
    }

    @Override
    protected void onDone(int year, int month, int day) {
        if (mOnDoneListener != null) {
            mOnDoneListener.onDone(year, month, day);
        }
    }
}
