package cn.obnotra.iov.app.report;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.obnotra.iov.app.report.bean.CalendarTime;
import cn.mitenix.kartor3.R;

/**
 * How many medals the car won on the day.
 */
public class VHForDayReportMedal extends VHForDayReportBase {
    private final TextView mText;

    public VHForDayReportMedal(View itemView, Activity activity, String carId) {
        super(itemView, activity, carId);
        mText = (TextView) itemView.findViewById(R.id.day_report_medal_text);
    }

    public void bindData(DayReportMedalCard card, CalendarTime calendarTime) {
        // The blank card (no list) stands for a day without medals.
        int count = card.medal == null ? 0 : card.medal.size();
        if (count == 0) {
            mText.setText(mActivity.getString(R.string.day_report_medal_none, getDayName(calendarTime)));
        } else {
            mText.setText(mActivity.getString(R.string.day_report_medal_count, getDayName(calendarTime), count));
        }
    }
}
