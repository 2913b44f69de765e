/*
 * Binds the tracks card: a text built from the day's name and the track count. A tap anywhere on
 * the card opens that day's tracks on the car home screen.
 */
package cn.obnotra.iov.app.report;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.UserCarHomeActivity;

import cn.obnotra.iov.app.report.bean.CalendarTime;
import cn.mitenix.kartor3.R;

/**
 * How many tracks the car drove on the day; a tap opens the tracks of the day.
 */
public class VHForDayReportTrack extends VHForDayReportBase {
    private final TextView mText;

    public VHForDayReportTrack(View itemView, Activity activity, String carId) {
        super(itemView, activity, carId);
        mText = (TextView) itemView.findViewById(R.id.day_report_track_text);
    }

    public void bindData(final DayReportTrackCard card, CalendarTime calendarTime) {
        mText.setText(mActivity.getString(R.string.day_report_track, getDayName(calendarTime), card.tracenum));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card's time is in seconds and is multiplied by 1000 for milliseconds. The
                // cast needs the holder's activity to be a BaseActivity, or the tap throws
                // ClassCastException.
                UserCarHomeActivity.startTracks((BaseActivity) mActivity, mCarId, card.time * 1000);
            }
        });
    }
}
