/*
 * Lists QueryUserAwardTask.Award items in Android's built-in two-line row. setData replaces the
 * adapter's own list and redraws every row. Each row's holder keeps text1 and text2, which
 * onBindViewHolder fills with the award's title and desc.
 */
package cn.obnotra.iov.app.car;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.obnotra.iov.app.webapi.task.QueryUserAwardTask;

/**
 * The privileges a certified car licence brings: a title and its description each.
 */
public class CarPrivilegeAdapter extends RecyclerView.Adapter<CarPrivilegeAdapter.Holder> {

    /**
     * Keeps the two text views of simple_list_item_2 so that binding does not search the row
     * again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView mTitle;
        final TextView mDesc;

        Holder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(android.R.id.text1);
            mDesc = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }

    private final LayoutInflater mInflater;
    /**
     * The adapter's own list: setData copies the given items into it, so later changes to the
     * caller's list do not reach the rows until setData is called again.
     */
    private final List<QueryUserAwardTask.Award> mData = new ArrayList<>();

    public CarPrivilegeAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Clears first, so an empty list leaves no rows. notifyDataSetChanged then redraws every row,
     * because no finer change is reported.
     */
    public void setData(List<QueryUserAwardTask.Award> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(mInflater.inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.mTitle.setText(mData.get(position).title);
        holder.mDesc.setText(mData.get(position).desc);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
