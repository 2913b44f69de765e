/*
 * Shows the selected car's stored apps followed by one extra item that opens CarAppListActivity
 * for that car. notifyDataSetChanged(carId) swaps in the car's list and remembers the id the extra
 * item passes on; before that call the list is empty, so only the extra item shows and the id it
 * passes is null.
 */
package cn.obnotra.iov.app.home.map;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnotra.iov.app.applicationopen.CarAppListActivity;
import cn.obnotra.iov.app.applicationopen.model.CarAppInfo;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The selected car's apps, then an item that opens the app list to add more.
 */
public class CarAppAdapter extends RecyclerView.Adapter<CarAppAdapter.AppHolder> {
    private final Activity mActivity;
    private String mCarId;
    private List<CarAppInfo> mApps = new ArrayList<>();

    public CarAppAdapter(Activity activity) {
        mActivity = activity;
    }

    public List<CarAppInfo> getAppList() {
        return mApps;
    }

    /**
     * Reads the car's stored apps again.
     */
    public void notifyDataSetChanged(String carId) {
        // Stored first so the extra item's click opens the list for the car whose apps are shown.
        mCarId = carId;
        AppHelper helper = AppHelper.getInstance();
        // The field is replaced rather than refilled, so a list earlier taken from getAppList no
        // longer tracks this adapter.
        mApps = helper.getCarData().getMyCarAppList(helper.getUserId(), carId);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One more than the apps for the trailing extra item, e.g. 3 apps give 4 items with
        // position 3 being the extra one.
        return mApps.size() + 1;
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_home_car_app, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        if (position < mApps.size()) {
            holder.mName.setText(mApps.get(position).name);
            // Cleared because holders are recycled; an app row that once served as the extra item
            // would otherwise still open the list.
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.mName.setText(R.string.home_car_app_more);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, CarAppListActivity.class);
                // mCarId is read when tapped, so it follows the latest
                // notifyDataSetChanged(carId).
                IntentExtra.setCarId(intent, mCarId);
                mActivity.startActivity(intent);
            }
        });
    }

    static class AppHolder extends RecyclerView.ViewHolder {
        final TextView mName;

        AppHolder(View itemView) {
            super(itemView);
            // The item layout's root is expected to be the TextView itself.
            mName = (TextView) itemView;
        }
    }
}
