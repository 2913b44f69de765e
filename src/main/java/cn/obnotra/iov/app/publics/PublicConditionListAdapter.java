/*
 * Array adapter over a fixed set of filter labels that colours the row at the selected index blue
 * and every other row in the normal condition colour.
 */
package cn.obnotra.iov.app.publics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.mitenix.kartor3.R;

/**
 * The labels of one filter list; the chosen one is shown in blue.
 */
public class PublicConditionListAdapter extends ArrayAdapter<String> {
    /**
     * Starts at 0, so the first label is shown as chosen until setSelected is called.
     */
    private int mSelected;

    public PublicConditionListAdapter(Context context, String[] items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    public void setSelected(int position) {
        mSelected = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // The colour is reset on each call because a recycled convertView keeps the colour it had
        // last.
        view.setTextColor(getContext().getResources().getColor(
                position == mSelected ? R.color.blue_text : R.color.public_condition_text));
        return view;
    }
}
