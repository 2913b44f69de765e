/*
 * Displays NaviAddrInfo records in the platform's two-line item, with the name above the address,
 * and passes a tapped record to the listener given at construction. setData copies the given
 * records into its own list and redraws every row, so later changes to the caller's list do not
 * show.
 */
package cn.obnotra.iov.app.navi.searchhistory;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The places of the search history (or the saved addresses): name and address; a tap hands the
 * place to the listener.
 */
public class NaviAddrAdapter extends RecyclerView.Adapter<NaviAddrAdapter.Holder> {

    public interface OnAddrClickListener {
        void onAddrClick(NaviAddrInfo info);
    }

    private final List<NaviAddrInfo> mList = new ArrayList<>();
    private final OnAddrClickListener mListener;

    public NaviAddrAdapter(OnAddrClickListener listener) {
        mListener = listener;
    }

    /**
     * Replaces all rows; an empty list leaves none.
     */
    public void setData(List<NaviAddrInfo> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final NaviAddrInfo info = mList.get(position);
        holder.mName.setText(info.name);
        holder.mAddress.setText(info.address);
        // A new listener on every bind captures this row's record, so a recycled row reports the
        // place it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAddrClick(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView mName;
        final TextView mAddress;

        Holder(View itemView) {
            super(itemView);
            // text1 and text2 are the two lines of simple_list_item_2.
            mName = (TextView) itemView.findViewById(android.R.id.text1);
            mAddress = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
