/*
 * Binds the day report's driving card. The title carries the day's name, and below it the card
 * shows either the empty note or six lines of figures. Each figure is put into its string
 * resource; the decimals have one place and use a dot.
 */
package cn.obnotra.iov.app.report;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.obnotra.iov.app.report.bean.CalendarTime;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.mitenix.kartor3.R;

import java.util.Locale;

/**
 * The day's driving totals: distance, time, average speed, fuel and its cost; a note when the car
 * was not driven.
 */
public class VHForDayReportDrivingInfo extends VHForDayReportBase {
    private final TextView mTitle;
    private final View mDataLayout;
    private final TextView mEmpty;
    private final TextView mMile;
    private final TextView mDuration;
    private final TextView mSpeed;
    private final TextView mFuel;
    private final TextView mHfuel;
    private final TextView mPrice;

    public VHForDayReportDrivingInfo(View itemView, Activity activity) {
        // The holder is given no car id; this card has no button and opens no page.
        super(itemView, activity, null);
        mTitle = (TextView) itemView.findViewById(R.id.day_report_driving_title);
        mDataLayout = itemView.findViewById(R.id.day_report_driving_data_layout);
        mEmpty = (TextView) itemView.findViewById(R.id.day_report_driving_empty);
        mMile = (TextView) itemView.findViewById(R.id.day_report_driving_mile);
        mDuration = (TextView) itemView.findViewById(R.id.day_report_driving_duration);
        mSpeed = (TextView) itemView.findViewById(R.id.day_report_driving_speed);
        mFuel = (TextView) itemView.findViewById(R.id.day_report_driving_fuel);
        mHfuel = (TextView) itemView.findViewById(R.id.day_report_driving_hfuel);
        mPrice = (TextView) itemView.findViewById(R.id.day_report_driving_price);
    }

    public void bindData(DayReportDrivingInfoCard card, CalendarTime calendarTime) {
        mTitle.setText(mActivity.getString(R.string.day_report_driving_title, getDayName(calendarTime)));
        // The blank card stands for a day without driving.
        if (card.mile <= 0 && card.duration <= 0) {
            // Only when both distance and time are zero or less does the note show. A card with
            // mile 3.2 and duration 0 still shows its figures, with a time of 0 hours 0 minutes.
            ViewUtils.gone(mDataLayout);
            ViewUtils.visible(mEmpty);
            return;
        }
        ViewUtils.visible(mDataLayout);
        ViewUtils.gone(mEmpty);
        mMile.setText(mActivity.getString(R.string.day_report_mile, format(card.mile)));
        // Duration is in seconds, and integer division drops the leftover seconds: 5430 s gives 90
        // minutes, shown as 1 hour and 30 minutes.
        long minutes = card.duration / 60;
        mDuration.setText(mActivity.getString(R.string.day_report_duration, minutes / 60, minutes % 60));
        mSpeed.setText(mActivity.getString(R.string.day_report_speed, format(card.speed)));
        mFuel.setText(mActivity.getString(R.string.day_report_fuel, format(card.fuel)));
        mHfuel.setText(mActivity.getString(R.string.day_report_hfuel, format(card.hfuel)));
        mPrice.setText(mActivity.getString(R.string.day_report_price, format(card.price)));
    }

    private static String format(double value) {
        // Locale.US keeps a dot as the decimal separator whatever the phone's language; one place
        // is kept, so 12.46 shows as "12.5" and 3.04 as "3.0".
        return String.format(Locale.US, "%.1f", value);
    }
}
