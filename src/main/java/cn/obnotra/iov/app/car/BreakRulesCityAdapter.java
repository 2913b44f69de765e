/*
 * Adapts a list of city beans to plain one-line rows that show each city's name; a null list
 * counts as empty.
 */
package cn.obnotra.iov.app.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The cities of one province, by name.
 */
public class BreakRulesCityAdapter extends BaseAdapter {
    private final List<BreakRulesCityBean> mCities;
    private final LayoutInflater mInflater;

    public BreakRulesCityAdapter(List<BreakRulesCityBean> cities, Context context) {
        mCities = cities;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public Object getItem(int position) {
        // Like getView, this assumes a non-null list, which holds whenever getCount reported the
        // position.
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused as TextViews, which holds because the only view this adapter
        // makes is simple_list_item_1's text view.
        TextView view = (TextView) (convertView != null ? convertView
                : mInflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(mCities.get(position).city_name);
        return view;
    }
}
