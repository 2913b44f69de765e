package cn.obnotra.iov.app.chat.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import cn.mitenix.kartor3.R;

import java.util.Calendar;

/**
 * A sheet at the bottom of the screen to pick a day between two dates, in year, month and day
 * wheels. Months count from 1 here, in and out; a lower bound month below 1 counts as January.
 * Done calls the OnDoneListener with the day picked and closes the sheet.
 */
public class DateActionSheetDialog extends Dialog {

    public interface OnDoneListener {
        void onDone(int year, int month, int day);
    }

    private static final int LAST_YEAR = 2099;

    private final int mMinYear;
    private final int mMinMonth;
    private final int mMinDay;
    private final int mMaxYear;
    private final int mMaxMonth;
    private final int mMaxDay;

    private NumberPicker mYearPicker;
    private NumberPicker mMonthPicker;
    private NumberPicker mDayPicker;
    private OnDoneListener mOnDoneListener;

    /**
     * The day shown when the sheet opens; today until setNowDate.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * Days from the first date to the second, both included.
     */
    public DateActionSheetDialog(Activity activity, int minYear, int minMonth, int minDay,
                                 int maxYear, int maxMonth, int maxDay) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mMinYear = minYear;
        mMinMonth = Math.max(minMonth, 1);
        mMinDay = Math.max(minDay, 1);
        mMaxYear = maxYear;
        mMaxMonth = maxMonth;
        mMaxDay = maxDay;
        Calendar today = Calendar.getInstance();
        setNowDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Days from the date given on, to the day ("precise" precision, the only one there is).
     */
    public DateActionSheetDialog(Activity activity, int minYear, int minMonth, int minDay, String precision) {
        this(activity, minYear, minMonth, minDay, LAST_YEAR, 12, 31);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_action_sheet_dialog);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mYearPicker = (NumberPicker) findViewById(R.id.date_sheet_year);
        mMonthPicker = (NumberPicker) findViewById(R.id.date_sheet_month);
        mDayPicker = (NumberPicker) findViewById(R.id.date_sheet_day);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setNowDate(mYearPicker.getValue(), mMonthPicker.getValue(), mDayPicker.getValue());
            }
        };
        for (NumberPicker picker : new NumberPicker[]{mYearPicker, mMonthPicker, mDayPicker}) {
            picker.setWrapSelectorWheel(false);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener(onChange);
        }
        findViewById(R.id.date_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.date_sheet_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onDone(mYear, mMonth, isDayPickerShown() ? mDay : 1);
            }
        });
        onSheetCreated();
        updatePickers();
    }

    /**
     * Shows the day, moved into the bounds, the next time the sheet is seen.
     */
    public void setNowDate(int year, int month, int day) {
        mYear = clamp(year, mMinYear, mMaxYear);
        mMonth = clamp(month, mYear == mMinYear ? mMinMonth : 1, mYear == mMaxYear ? mMaxMonth : 12);
        mDay = clamp(day, isMinMonth() ? mMinDay : 1, lastDay());
        updatePickers();
    }

    public void setOnDoneListener(OnDoneListener listener) {
        mOnDoneListener = listener;
    }

    /**
     * Done was pressed on the day given (its first when the day wheel is hidden).
     */
    protected void onDone(int year, int month, int day) {
        if (mOnDoneListener != null) {
            mOnDoneListener.onDone(year, month, day);
        }
    }

    /**
     * For subclasses, after the sheet's views exist.
     */
    protected void onSheetCreated() {
    }

    protected boolean isDayPickerShown() {
        return true;
    }

    /**
     * The day wheel, null before the sheet was first shown.
     */
    protected NumberPicker getDayPicker() {
        return mDayPicker;
    }

    private boolean isMinMonth() {
        return mYear == mMinYear && mMonth == mMinMonth;
    }

    private int lastDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear, mMonth - 1, 1);
        int monthDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return mYear == mMaxYear && mMonth == mMaxMonth ? Math.min(mMaxDay, monthDays) : monthDays;
    }

    private void updatePickers() {
        if (mYearPicker == null) {
            return;
        }
        setRange(mYearPicker, mMinYear, mMaxYear, mYear);
        setRange(mMonthPicker, mYear == mMinYear ? mMinMonth : 1, mYear == mMaxYear ? mMaxMonth : 12, mMonth);
        setRange(mDayPicker, isMinMonth() ? mMinDay : 1, lastDay(), mDay);
    }

    private static void setRange(NumberPicker picker, int min, int max, int value) {
        // The range is widened first so that it never excludes the value picked before.
        picker.setMinValue(Math.min(min, picker.getMinValue()));
        picker.setMaxValue(Math.max(max, picker.getMaxValue()));
        picker.setValue(value);
        picker.setMinValue(min);
        picker.setMaxValue(max);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
