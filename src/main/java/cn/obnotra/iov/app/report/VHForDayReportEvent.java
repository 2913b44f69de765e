/*
 * Binds one alarm event card: the time of day taken from the event's seconds, its text, and its
 * remark line, which is hidden when the remark is empty.
 */
package cn.obnotra.iov.app.report;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.obnotra.iov.app.util.ViewUtils;
import cn.mitenix.kartor3.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * An alarm event of the day: its time, text and remark.
 */
public class VHForDayReportEvent extends VHForDayReportBase {
    private final TextView mTime;
    private final TextView mInfo;
    private final TextView mRemark;

    public VHForDayReportEvent(View itemView, Activity activity, String carId) {
        super(itemView, activity, carId);
        mTime = (TextView) itemView.findViewById(R.id.day_report_event_time);
        mInfo = (TextView) itemView.findViewById(R.id.day_report_event_info);
        mRemark = (TextView) itemView.findViewById(R.id.day_report_event_remark);
    }

    public void bindData(DayReportEventCard card) {
        // The time is in seconds and is multiplied by 1000 for Date. The HH:mm pattern gives a
        // 24-hour time such as "08:05" in the phone's default time zone.
        mTime.setText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(card.time * 1000)));
        mInfo.setText(card.info);
        // The remark line is set or hidden on every bind because a reused holder may still show an
        // earlier card's remark.
        if (TextUtils.isEmpty(card.remark)) {
            ViewUtils.gone(mRemark);
        } else {
            mRemark.setText(card.remark);
            ViewUtils.visible(mRemark);
        }
    }
}
