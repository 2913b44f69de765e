package cn.obnotra.iov.app.report;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.mitenix.kartor3.R;

/**
 * A warning about the car: its text and a button to the page that explains it.
 */
public class VHForDayReportNotify extends VHForDayReportBase {
    private final TextView mInfo;
    private final TextView mButton;

    public VHForDayReportNotify(View itemView, Activity activity, String carId) {
        super(itemView, activity, carId);
        mInfo = (TextView) itemView.findViewById(R.id.day_report_notify_info);
        mButton = (TextView) itemView.findViewById(R.id.day_report_notify_btn);
    }

    public void bindData(DayReportNotifyCard card) {
        mInfo.setText(card.info);
        bindButton(mButton, card.url, card.data);
    }
}
