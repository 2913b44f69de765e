/*
 * Binds one planned event card: its two text lines and the shared button. The button is hidden
 * when there is no url; otherwise it is labelled from the card's extra data and opens the url with
 * the car id.
 */
package cn.obnotra.iov.app.report;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.obnotra.iov.app.report.bean.CalendarTime;
import cn.mitenix.kartor3.R;

/**
 * A planned event coming due (insurance, maintenance ...): its texts and a button to its page.
 */
public class VHForDayReportEventNotify extends VHForDayReportBase {
    private final TextView mInfo1;
    private final TextView mInfo2;
    private final TextView mButton;

    public VHForDayReportEventNotify(View itemView, Activity activity, String carId) {
        super(itemView, activity, carId);
        mInfo1 = (TextView) itemView.findViewById(R.id.day_report_plan_info1);
        mInfo2 = (TextView) itemView.findViewById(R.id.day_report_plan_info2);
        mButton = (TextView) itemView.findViewById(R.id.day_report_plan_btn);
    }

    public void bindData(final DayReportEventNotifyCard card, CalendarTime calendarTime) {
        mInfo1.setText(card.info1);
        mInfo2.setText(card.info2);
        // With an empty url bindButton also clears the click listener, so a reused holder can't
        // open an earlier card's page.
        bindButton(mButton, card.url, card.data);
    }
}
