/*
 * Shows the user's cars as rows of the car_msg_set_item layout, one CarMsgSetHolder per car. Each
 * row gets the listener passed to the constructor, so a tap reports that car's id. setCarList
 * replaces all the rows.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.obnotra.iov.app.webapi.task.GetUserCarGroupMessageTask;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;

/**
 * The user's cars in a group (GroupCarMsgSettingActivity), one CarMsgSetHolder each.
 */
public class CarMsgSetAdapter extends RecyclerView.Adapter<CarMsgSetHolder> {
    /**
     * Shared by every row; the holder calls it with the tapped car's cid.
     */
    private final CarMsgSetHolder.OnItemClickListener mListener;
    private ArrayList<GetUserCarGroupMessageTask.ResJO.Result.Cars> mCarList = new ArrayList<>();

    public CarMsgSetAdapter(CarMsgSetHolder.OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows this list (kept, not copied).
     */
    public void setCarList(ArrayList<GetUserCarGroupMessageTask.ResJO.Result.Cars> carList) {
        // The caller's list is used directly, so later changes the caller makes to it appear only
        // after the next notify call.
        mCarList = carList;
        notifyDataSetChanged();
    }

    @Override
    public CarMsgSetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarMsgSetHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.car_msg_set_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CarMsgSetHolder holder, int position) {
        // The position indexes mCarList directly, and getItemCount keeps it in range.
        holder.bind(mCarList.get(position), mListener);
    }

    @Override
    public int getItemCount() {
        return mCarList.size();
    }
}
