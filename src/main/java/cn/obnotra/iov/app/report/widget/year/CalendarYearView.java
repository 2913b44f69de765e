/*
 * Draws one month cell of the year grid from the CalendarMonth it is given. The month label is
 * centred at 45% of the height and the cost line at 75%, blue for a month with data and grey
 * otherwise. Setting a month invalidates the view so the next onDraw uses it; with no month set,
 * nothing is drawn.
 */
package cn.obnotra.iov.app.report.widget.year;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import cn.obnotra.iov.app.report.bean.CalendarMonth;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.BaseView;
import cn.mitenix.kartor3.R;

import java.text.DecimalFormat;

/**
 * One month cell of the year report: the month, and its cost, or "--" for a month without data.
 */
public class CalendarYearView extends BaseView {
    /**
     * A cell's width to its height.
     */
    public static float scale = 1.2f;

    private final Paint mMonthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CalendarMonth mCalendarMonth;

    public CalendarYearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMonthPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        mMonthPaint.setTextAlign(Paint.Align.CENTER);
        // Text sizes are converted from dip, so the text keeps its size across screen densities.
        mMonthPaint.setTextSize(ViewUtils.dip2px(context, 16f));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(ViewUtils.dip2px(context, 12f));
    }

    public void setCalendarMonthList(CalendarMonth calendarMonth) {
        mCalendarMonth = calendarMonth;
        invalidate();
    }

    /**
     * The cell's second line: the month's cost, or "--".
     */
    public String getValueText() {
        if (mCalendarMonth == null || !mCalendarMonth.mHasData) {
            return "--";
        }
        // "#0.0" keeps one decimal and at least one integer digit, so 0.04 gives "0.0" and 1234.56
        // gives "1234.6"; the decimal separator follows the phone's locale.
        return getContext().getString(R.string.report_month_money,
                new DecimalFormat("#0.0").format(mCalendarMonth.mMoney));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCalendarMonth == null) {
            return;
        }
        // Both paints align to the centre, so x is the cell's middle; the y values are baselines,
        // and the text sits above them.
        float x = getWidth() / 2f;
        canvas.drawText(getContext().getString(R.string.report_month, mCalendarMonth.mMonth), x,
                getHeight() * 0.45f, mMonthPaint);
        // The colour is set on every draw because one paint serves months both with and without
        // data.
        mValuePaint.setColor(mCalendarMonth.mHasData ? Color.rgb(0x2A, 0x8C, 0xF0) : Color.rgb(0x99, 0x99, 0x99));
        canvas.drawText(getValueText(), x, getHeight() * 0.75f, mValuePaint);
    }
}
