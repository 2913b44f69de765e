/*
 * Builds its view in code: a tappable bar above a list that starts hidden. updateListView fills
 * two parallel lists, the circles and their names, and the adapter shows the names. A tap on row n
 * reads circle n from the other list, puts its name on the bar, hides the list and passes the
 * circle's id to the hosting ParkingMainActivity. Tapping the bar shows or hides the list.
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

import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.bean.BusinessCircle;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;

/**
 * The business districts nearby, nearest first, in a list that the bar above it opens; picking one
 * loads its car parks.
 */
public class VicinityListFragment extends Fragment {

    /**
     * Kept index-aligned with mNames, which the adapter displays, so a row's position picks the
     * matching circle here.
     */
    private final ArrayList<BusinessCircle> mList = new ArrayList<>();
    private final ArrayList<String> mNames = new ArrayList<>();
    private TextView mBarTv;
    private ListView mListView;
    private ArrayAdapter<String> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        mBarTv = new TextView(getActivity());
        mBarTv.setId(R.id.vicinity_bar);
        mBarTv.setPadding(24, 24, 24, 24);
        mBarTv.setText(R.string.parking_vicinity);
        mBarTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips visibility: a shown list is hidden and a hidden one is shown.
                ViewUtils.setVisible(mListView, !isExpended());
            }
        });
        layout.addView(mBarTv);
        mListView = new ListView(getActivity());
        mListView.setId(R.id.vicinity_list);
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, mNames);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position n maps straight to circle n because updateListView fills both lists in
                // the same order.
                BusinessCircle circle = mList.get(position);
                mBarTv.setText(circle.name);
                // Collapses the list after a choice so only the bar, now showing the chosen name,
                // stays. The host must be a ParkingMainActivity, or the cast throws
                // ClassCastException.
                hideListView();
                ((ParkingMainActivity) getActivity()).onRegionItemClick(circle.id);
            }
        });
        // Starts collapsed; until the bar is tapped, only the bar shows.
        ViewUtils.gone(mListView);
        layout.addView(mListView);
        return layout;
    }

    /**
     * Call only after onCreateView, since mAdapter is null before it. Replaces both lists
     * wholesale; an empty input leaves an empty list.
     */
    public void updateListView(ArrayList<BusinessCircle> circles) {
        mList.clear();
        mList.addAll(circles);
        mNames.clear();
        for (BusinessCircle circle : circles) {
            mNames.add(circle.name);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void hideListView() {
        ViewUtils.gone(mListView);
    }

    /**
     * True while the list is visible.
     */
    public boolean isExpended() {
        return ViewUtils.isVisible(mListView);
    }
}
