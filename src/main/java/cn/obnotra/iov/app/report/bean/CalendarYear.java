package cn.obnotra.iov.app.report.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * One year of the year report: its months from January, and the banner shown under its title
 * (null for none).
 */
public class CalendarYear {
    public int mYear;
    private List<CalendarMonth> mMonthArrayList;
    private Banner mBanner;

    public CalendarYear(int year, List<CalendarMonth> monthArrayList, Banner banner) {
        mYear = year;
        mMonthArrayList = monthArrayList;
        mBanner = banner;
    }

    public List<CalendarMonth> getMonthArrayList() {
        return mMonthArrayList;
    }

    public Banner getBanner() {
        return mBanner;
    }

    public boolean isShowBanner() {
        return mBanner != null && !TextUtils.isEmpty(mBanner.picuri);
    }

    /**
     * The cost of the year's months with data, yuan.
     */
    public double getTotalMoney() {
        double total = 0;
        for (CalendarMonth month : mMonthArrayList) {
            if (month.mHasData) {
                total += month.mMoney;
            }
        }
        return total;
    }

    /**
     * True when all twelve months have report data.
     */
    public boolean getIsEveryMonthHaveData() {
        if (mMonthArrayList.size() < 12) {
            return false;
        }
        for (CalendarMonth month : mMonthArrayList) {
            if (!month.mHasData) {
                return false;
            }
        }
        return true;
    }

    /**
     * The banner's picture and the page it leads to.
     */
    public static class Banner {
        public String picuri;
        public String uri;
    }
}
