/*
 * Adapts a list of province beans to one-line rows: a bean with no province name is a header
 * showing its acronym on grey, and any other bean shows its province on white.
 */
package cn.obnotra.iov.app.car;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The province list: a grey header row for each initial, then its provinces.
 */
public class QueryCityAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    /**
     * The caller's list is held, not copied, so changes to it show after notifyDataSetChanged.
     */
    private final List<BreakRulesProvinceBean> mProvinces;

    public QueryCityAdapter(Context context, List<BreakRulesProvinceBean> provinces) {
        mInflater = LayoutInflater.from(context);
        mProvinces = provinces;
    }

    @Override
    public int getCount() {
        return mProvinces.size();
    }

    @Override
    public Object getItem(int position) {
        return mProvinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; it is cast to TextView, as the root of the inflated
        // layout is.
        TextView view = (TextView) (convertView != null ? convertView
                : mInflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        BreakRulesProvinceBean bean = mProvinces.get(position);
        boolean header = TextUtils.isEmpty(bean.province);
        view.setText(header ? bean.acronym : bean.province);
        // The background is set on every call because a reused row may still carry the other
        // kind's colour.
        view.setBackgroundColor(header ? 0xFFEEEEEE : Color.WHITE);
        return view;
    }
}
