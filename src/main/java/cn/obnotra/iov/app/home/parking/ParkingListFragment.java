/*
 * Builds a header text above a ListView in code, with an ArrayAdapter over mList. onGetParkingData
 * refills mList in place and notifies, so the adapter and the click handler read the same rows.
 * The header shows the server's interval text, or a no-car-park message when the list is empty.
 * The data methods rely on views made in onCreateView, and the host must be a ParkingMainActivity.
 */
package cn.obnotra.iov.app.home.parking;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obnotra.iov.app.webapi.bean.ParkingInfo;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The car parks as a list: free places, address, and how long ago they were counted; a tap shows
 * the car park on the map tab.
 */
public class ParkingListFragment extends Fragment {

    /**
     * Shared with the adapter, so it is only cleared and refilled, never reassigned.
     */
    private final List<ParkingInfo> mList = new ArrayList<>();
    private TextView mIntervalTv;
    private ListView mListView;
    private ArrayAdapter<ParkingInfo> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        mIntervalTv = new TextView(getActivity());
        mIntervalTv.setPadding(24, 12, 24, 12);
        layout.addView(mIntervalTv);
        mListView = new ListView(getActivity());
        // An id lets the ListView save and restore its state when the activity is recreated.
        mListView.setId(R.id.parking_list);
        layout.addView(mListView);
        mAdapter = new ArrayAdapter<ParkingInfo>(getActivity(), android.R.layout.simple_list_item_2,
                android.R.id.text1, mList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The superclass reuses convertView and fills text1 from toString(); both texts
                // are then overwritten below.
                View view = super.getView(position, convertView, parent);
                ParkingInfo info = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1))
                        .setText(getString(R.string.parking_item_name, info.name, info.left, info.total));
                ((TextView) view.findViewById(android.R.id.text2)).setText(info.adress);
                return view;
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((ParkingMainActivity) getActivity()).onListItemClick(mList.get(position));
            }
        });
        return layout;
    }

    public void onGetParkingData(List<ParkingInfo> parkingList, String forkInterval) {
        mList.clear();
        // A null list is treated as empty, which clears the rows.
        if (parkingList != null) {
            mList.addAll(parkingList);
        }
        mAdapter.notifyDataSetChanged();
        // Only an empty result shows the message; otherwise the interval text is shown even if
        // null.
        mIntervalTv.setText(mList.isEmpty() ? getString(R.string.car_park_no_place_near) : forkInterval);
    }

    public void onParkingInfoUpdate(List<ParkingInfo> parkingList, String forkInterval) {
        // A timer reload replaces the rows the same way as a first load.
        onGetParkingData(parkingList, forkInterval);
    }

    public void setListToTop() {
        mListView.setSelection(0);
    }
}
