package cn.obnotra.iov.app.report;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.report.bean.CalendarTime;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.mitenix.kartor3.R;

/**
 * What the day report's card holders share: the screen and the car they show, the day's name and
 * opening a card's page about the car.
 */
abstract class VHForDayReportBase extends RecyclerView.ViewHolder {
    protected final Activity mActivity;
    protected final String mCarId;

    VHForDayReportBase(View itemView, Activity activity, String carId) {
        super(itemView);
        mActivity = activity;
        mCarId = carId;
    }

    /**
     * "今日" for today, else "M月d日".
     */
    protected String getDayName(CalendarTime calendarTime) {
        if (calendarTime.isToday()) {
            return mActivity.getString(R.string.day_report_today);
        }
        return mActivity.getString(R.string.day_report_day, calendarTime.mMonth, calendarTime.mDay);
    }

    /**
     * Opens the page in a web page screen, which passes the car to it; nothing for an empty url.
     */
    protected void openPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(mActivity, CommonWebViewActivity.class);
        IntentExtra.setWebViewUrl(intent, url);
        IntentExtra.setCarId(intent, mCarId);
        if (mActivity instanceof BaseActivity) {
            IntentExtra.setPageInfo(intent, ((BaseActivity) mActivity).getPageInfo());
        }
        mActivity.startActivity(intent);
    }

    /**
     * Shows the button, labelled with the extra data's text ("查看" without one), when there is a
     * page; a tap opens it.
     */
    protected void bindButton(TextView button, final String url, DayReportNotifyExtraData.Data data) {
        if (TextUtils.isEmpty(url)) {
            ViewUtils.gone(button);
            button.setOnClickListener(null);
            return;
        }
        if (data != null && !TextUtils.isEmpty(data.btn)) {
            button.setText(data.btn);
        } else {
            button.setText(R.string.day_report_view);
        }
        ViewUtils.visible(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(url);
            }
        });
    }
}
