/*
 * Binds the total mileage card. The title depends on whether the day is today, and the total shows
 * as given or as "--". A warning line shows only for a card of type 45 with text, and a tap on it
 * goes through openPage.
 */
package cn.obnotra.iov.app.report;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.obnotra.iov.app.report.bean.CalendarTime;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.mitenix.kartor3.R;

/**
 * The car's total mileage, with the mileage warning under it; a tap on the warning opens its
 * page.
 */
public class VHForDayReportTotalMile extends VHForDayReportBase {
    /**
     * The warning type that belongs on this card (see DayDetailViewPagerAdapter).
     */
    static final int TYPE_MILE_WARN = 45;

    private final TextView mTitle;
    private final TextView mMile;
    private final TextView mWarn;

    public VHForDayReportTotalMile(View itemView, Activity activity, String carId) {
        super(itemView, activity, carId);
        mTitle = (TextView) itemView.findViewById(R.id.day_report_total_mile_title);
        mMile = (TextView) itemView.findViewById(R.id.day_report_total_mile);
        mWarn = (TextView) itemView.findViewById(R.id.day_report_mile_warn);
    }

    public void bindData(final DayReportTotalMilesCard card, CalendarTime calendarTime) {
        // Today gets the "now" title; any other day gets the day's title.
        mTitle.setText(calendarTime.isToday() ? R.string.day_report_total_mile_now
                : R.string.day_report_total_mile_day);
        // A null or empty total from the server puts "--" into the resource in place of the
        // number.
        mMile.setText(mActivity.getString(R.string.day_report_total_mile,
                TextUtils.isEmpty(card.tmile) ? "--" : card.tmile));
        // A card of another type, or a type 45 card with empty info, hides the warning line.
        if (card.type == TYPE_MILE_WARN && !TextUtils.isEmpty(card.info)) {
            mWarn.setText(card.info);
            ViewUtils.visible(mWarn);
            mWarn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When card.url is empty, openPage returns at once, so the tap does nothing.
                    openPage(card.url);
                }
            });
        } else {
            ViewUtils.gone(mWarn);
            // The listener is cleared so a reused holder can't open a previous card's page.
            mWarn.setOnClickListener(null);
        }
    }
}
