/*
 * Builds and fills one year page of the report: a header with the year and yearly cost, an
 * optional banner image and a grid of month cells. The caller first gets the view from getView,
 * which inflates the layout and binds the fields through ButterKnife. It then calls updateView
 * with a CalendarYear, which fills the header, the banner and the grid in that order. Clicks on
 * the header, cost text, banner and grid cells go to the OnItemGridListener set through
 * setOnItemClick. Cell and banner sizes are computed once from the screen width in the
 * constructor.
 */
package cn.obnotra.iov.app.report.widget.year;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.albumpicker.albumutils.ScreenUtils;
import cn.obnotra.iov.app.report.bean.CalendarMonth;
import cn.obnotra.iov.app.report.bean.CalendarYear;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.BaseView;
import cn.mitenix.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GridViewHolder extends SparseArray<View> implements AdapterView.OnItemClickListener {

    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemGridListener mListener;
    private MyGridAdapter mAdapter;
    private CalendarYear mCalendarYear;

    /**
     * Set by setTitleView and reused by goBanner.
     */
    private int year = 0;
    private int month = 0;
    /**
     * Yearly cost shown in the header; reset to 0 when the total is blank.
     */
    private double values = 0;
    /**
     * Banner width and height in pixels. screenW is -1 when the screen width is unknown, which
     * LinearLayout params read as MATCH_PARENT.
     */
    private int screenW = 0;
    private int screenH = 0;
    /**
     * Pixel size of one month cell, used by MyGridAdapter for every cell.
     */
    private float width, height;
    @BindView(R.id.report_year_top_layout)
    public View mLinReportTop;
    @BindView(R.id.report_year_banner_content)
    public ImageView mLinBannerView;
    @BindView(R.id.report_year_banner_layout)
    public View mLinBannerLayout;
    @BindView(R.id.text_year)
    public TextView textYear;
    @BindView(R.id.text_values)
    public TextView textValues;
    @BindView(R.id.text_cost_title)
    public TextView textValueTitle;
    @BindView(R.id.grid_year)
    public GridView mGridView;
    private View convertView;

    /**
     * The context is cast to Activity for ScreenUtils.initScreen, so it must be one.
     */
    public GridViewHolder(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mAdapter = new MyGridAdapter(mContext);

        ScreenUtils.initScreen(((Activity) mContext));
        screenW = ScreenUtils.getScreenW();
        screenW = screenW == 0 ? -1 : screenW;
        // Banner height is 98dp when the width is unknown, otherwise 18/75 of the width with
        // integer division; e.g. 1080 px gives 1080 * 18 / 75 = 259 px.
        screenH = screenW == -1 ? ViewUtils.dip2px(mContext, 98f) : screenW * 18 / 75;

        // Uses the raw screen width minus four 15dp gaps, split in three; e.g. 1080 px at density
        // 3 gives (1080 - 180) / 3 = 300 px. The height divides this by CalendarYearView.scale.
        width = ScreenUtils.getScreenW() - 4 * ImageUtils.dip2px(mContext, 15f);
        width = width / 3;
        height = width / CalendarYearView.scale;
    }

    /**
     * Each call inflates a new view and rebinds every field to it, and the one adapter is moved to
     * the new grid.
     */
    public View getView() {

        convertView = mInflater.inflate(R.layout.item_year_view, null);
        ButterKnife.bind(this,convertView);
        mGridView.setOnItemClickListener(this);
        mGridView.setAdapter(mAdapter);
        return convertView;
    }

    @OnClick({R.id.report_year_top_layout, R.id.text_values})
    public void goWeb() {
        // Reads mCalendarYear, so updateView must have run before the header can be clicked.
        if(mListener!=null){
            mListener.onWebClick(mCalendarYear.mYear);
        }
    }

    /**
     * Must run after getView, since the setters write into the bound views.
     */
    public void updateView(CalendarYear calendarYear) {
        mCalendarYear = calendarYear;
        setTitleView();
        setBannerView();
        setGridView();
    }

    private void setGridView() {
        // setMonthListData ignores a null list, so the grid then keeps its previous months.
        mAdapter.setMonthListData(mCalendarYear.getMonthArrayList());
        mAdapter.notifyDataSetChanged();
    }


    private void setBannerView() {
        if(mCalendarYear == null){
            return;
        }
        if(!mCalendarYear.isShowBanner()){
            ViewUtils.gone(mLinBannerLayout);
        }else{
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    screenW, screenH);
            // The precomputed banner size is applied each time the banner is shown, before picuri
            // is loaded into it.
            mLinBannerView.setLayoutParams(params);
            ImageLoaderHelper.displayImage(mCalendarYear.getBanner().picuri, mLinBannerView, ImageLoaderHelper.OPTIONS_REPORT_BANNER);
            ViewUtils.visible(mLinBannerLayout);
        }

    }

    private void setTitleView() {
        if(mCalendarYear == null){
            return;
        }

        if (!MyTextUtils.isBlank(mCalendarYear.mYear + "")) {
            year = mCalendarYear.mYear;
        }

        // values falls back to 0 when the total's text form is blank.
        if (!MyTextUtils.isBlank(mCalendarYear.getTotalMoney() + "")) {
            values = mCalendarYear.getTotalMoney();
        } else {
            values = 0;
        }

        textYear.setText(year + mContext.getString(R.string.common_text_data_year));
        // The cost and its title are shown, and the header is made clickable, only when every
        // month has data.
        if (mCalendarYear.getIsEveryMonthHaveData()) {
            mLinReportTop.setClickable(true);
            ViewUtils.visible(textValues, textValueTitle);
            // One decimal digit, rounded half-even by DecimalFormat; e.g. 1234.56 prints 1234.6.
            textValues.setText(mContext.getString(R.string.cost_year_money, formatInteger(values)));
        } else {
            mLinReportTop.setClickable(false);
            ViewUtils.invisible(textValues, textValueTitle);
        }
    }

    @OnClick({R.id.report_year_banner_layout})
    public void goBanner() {
        if (mCalendarYear.isShowBanner() && mListener != null) {
            // Sends the shown year minus one, e.g. 2019 for 2020, together with the banner's uri.
            mListener.onItemBannerClick(year - 1, mCalendarYear.getBanner().uri);
        }
    }

    private String formatData(double percent) {
        // Both format patterns print one decimal and at least one integer digit; e.g. 0.25 prints
        // 0.2.
        DecimalFormat format = new DecimalFormat("0.0");
        return format.format(percent);
    }

    private String formatInteger(double percent) {
        DecimalFormat format = new DecimalFormat("#0.0");
        return format.format(percent);
    }


    public void setOnItemClick(OnItemGridListener listener) {
        mListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (mListener != null) {
            // The tag is the month's year set in MyGridAdapter.getView, and the month is the
            // position plus one, so the list order is taken as month order.
            int tag = (Integer) view.getTag();
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            mListener.onItemGridClick(tag, i + 1);
        }
    }

    /**
     * Of these callbacks, this class calls the two-int onItemGridClick, onItemBannerClick and
     * onWebClick.
     */
    public interface OnItemGridListener {
        void onItemGridClick(int year, int month);
        void onItemGridClick(int year, int month, float x, float y, float width, float height);
        void onItemBannerClick(int year, String uri);
        void onWebClick(int year);

    }

    /**
     * Keeps its own copy of the months, so the grid changes only when setMonthListData runs again.
     */
    private class MyGridAdapter extends BaseAdapter {

        private Context mContext;
        /**
         * Holds the last cell handled by getView; the size callback uses its own local reference
         * instead.
         */
        private CalendarYearView calendarYearView = null;
        private List<CalendarMonth> mMonthList = new ArrayList<>();

        public MyGridAdapter(Context context) {
            mContext = context;
        }

        public void setMonthListData(List<CalendarMonth> list) {
            if (list != null) {
                mMonthList.clear();
                mMonthList.addAll(list);
            }
        }

        @Override
        public int getCount() {
            return mMonthList.size();
        }


        @Override
        public Object getItem(int position) {
            return mMonthList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            Log.i("GridViewHolder", "position=" + i);
            final CalendarMonth calendarMonth = mMonthList.get(i);

            // A new cell is filled once the view reports its size. A recycled view is filled
            // again with the current month.
            if (convertView == null) {
                // The callback captures this call's month and the new cell in final locals, so
                // later calls that overwrite calendarYearView don't change which cell it fills.
                final CalendarYearView cell = new CalendarYearView(mContext, null);
                calendarYearView = cell;
                // Every cell gets the same fixed pixel size computed in the constructor.
                calendarYearView.setLayoutParams(new AbsListView.LayoutParams((int) width, (int) height));

                calendarYearView.setOnSizeCompleteListener(new BaseView.onSizeCompleteListener() {
                    @Override
                    public void complete() {
                        setView(calendarMonth, cell);
                    }
                });

                convertView = calendarYearView;
                // Not clickable itself, so taps reach the GridView's item click handler.
                convertView.setClickable(false);
                // The tag carries the year to onItemClick; recycled views get it set again below.
                convertView.setTag(calendarMonth.mYear);
            } else {
                calendarYearView = (CalendarYearView) convertView;
                convertView.setTag(calendarMonth.mYear);
                setView(calendarMonth, calendarYearView);
            }

            return convertView;
        }

        private void setView(CalendarMonth monthYear, CalendarYearView calendarYearView) {
            // A null month leaves the cell showing what it last held.
            if (monthYear == null) {
                return;
            }
            calendarYearView.setCalendarMonthList(monthYear);
        }
    }
}
