/*
 * Shows three filter buttons (distance, type and sort) above drop-down lists, and turns a chosen
 * entry into filter values for the hosting search activity. Tapping a button toggles its list open
 * over a shared background view and closes the others. Picking an entry writes the label onto the
 * button, closes the lists, and asks the activity to switch views, clear its results and reload.
 * The button texts are the only record of the current choice: the adapters' highlighted rows and
 * the values of getDistanceIndex, getTypeIndex and getSortIndex are all derived from them.
 */
package cn.obnotra.iov.app.publics;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.util.ViewUtils;
import cn.mitenix.kartor3.R;

public class PublicConditionListFragment extends Fragment {

    /**
     * buttons that open the filter lists
     */
    @BindView(R.id.search_type_left_btn)
    Button mSwitchDistanceBtn;
    @BindView(R.id.search_type_center_btn)
    Button mSwitchTypeBtn;
    @BindView(R.id.search_type_right_btn)
    Button mSwitchSortBtn;
    @BindView(R.id.distance_list_layout)
    LinearLayout mDistanceLayout; // distance
    @BindView(R.id.type_list_layout)
    LinearLayout mTypeLayout; // type
    @BindView(R.id.sort_list_layout)
    LinearLayout mSortLayout; // sort
    @BindView(R.id.list_bg_empty_layout)
    View mEmptyBgLayout; // background behind an expanded list
    @BindView(R.id.distance_listView)
    ListView mDistanceList;
    @BindView(R.id.type_listView)
    ListView mTypeList;
    @BindView(R.id.sort_listView)
    ListView mSortList;

    private Activity mActivity;
    /**
     * Labels shown in the lists and on the buttons. Index 0 of each array is the starting button
     * text, and each label needs a case in getIndex or its filter value is null.
     */
    private String[] mDistanceItems = { "距离不限", "3公里", "5公里", "15公里" };
    private String[] mTypeItems = { "全部", "企业", "个人" };
    private String[] mSortItems = { "默认排序", "距离最近", "人气最高" };
    private PublicConditionListAdapter mDistanceAdapter;
    private PublicConditionListAdapter mTypeAdapter;
    private PublicConditionListAdapter mSortAdapter;
    /**
     * Drop-down animation, loaded in onCreateView and replayed on whichever list is opened.
     */
    private Animation animPushTopIn;
    private PublicAccountSearchListActivity mPublicAccountSearchListActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = getActivity();
        // The cast throws ClassCastException if the fragment is attached to any other activity,
        // and every item click and button handler below relies on this reference.
        mPublicAccountSearchListActivity = (PublicAccountSearchListActivity) mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.public_condition_fragment, container, false);
        ButterKnife.bind(this, view);

        // Each filter starts at its first label, which getIndex maps to -1, 3 and 1 for distance,
        // type and sort.
        mSwitchDistanceBtn.setText(mDistanceItems[0]);
        mSwitchTypeBtn.setText(mTypeItems[0]);
        mSwitchSortBtn.setText(mSortItems[0]);

        // All lists begin collapsed, so isExpended reports false until a filter button is tapped.
        ViewUtils.gone(mDistanceLayout, mTypeLayout, mSortLayout, mEmptyBgLayout);

        animPushTopIn = AnimationUtils.loadAnimation(mActivity, R.anim.push_top_in);

        // distance adapter
        mDistanceAdapter = new PublicConditionListAdapter(mActivity, mDistanceItems);
        mDistanceList.setAdapter(mDistanceAdapter);
        mDistanceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                // position indexes the same array the adapter was built from, so the button text
                // is always a label that getIndex recognises.
                mSwitchDistanceBtn.setText(mDistanceItems[position]);
                setHideView();

                // The button text is updated before these calls, so any filter value read while
                // loadDatas runs already reflects the new choice.
                mPublicAccountSearchListActivity.setViewModule();// switch view
                mPublicAccountSearchListActivity.removeListData();// clear list
                mPublicAccountSearchListActivity.loadDatas(mPublicAccountSearchListActivity.mViewTipModule2); // load data
            }
        });

        // type adapter
        mTypeAdapter = new PublicConditionListAdapter(mActivity, mTypeItems);
        mTypeList.setAdapter(mTypeAdapter);
        mTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                // Same flow as the distance list; only the label array and the button differ.
                mSwitchTypeBtn.setText(mTypeItems[position]);
                setHideView();

                mPublicAccountSearchListActivity.setViewModule();// switch view
                mPublicAccountSearchListActivity.removeListData();// clear list
                mPublicAccountSearchListActivity.loadDatas(mPublicAccountSearchListActivity.mViewTipModule2); // load data
            }
        });

        // sort adapter
        mSortAdapter = new PublicConditionListAdapter(mActivity, mSortItems);
        mSortList.setAdapter(mSortAdapter);
        mSortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                // Same flow again, for the sort labels and button.
                mSwitchSortBtn.setText(mSortItems[position]);
                setHideView();

                mPublicAccountSearchListActivity.setViewModule();// switch view
                mPublicAccountSearchListActivity.removeListData();// clear list
                mPublicAccountSearchListActivity.loadDatas(mPublicAccountSearchListActivity.mViewTipModule2); // load data
            }
        });

        return view;
    }

    /**
     * hide the expanded lists and the empty background
     */
    public void setHideView() {

        // Resets every list and every button, not only the open one; setShowView relies on this so
        // that at most one list is shown and one button is highlighted.
        ViewUtils.gone(mDistanceLayout, mTypeLayout, mSortLayout, mEmptyBgLayout);

        mSwitchDistanceBtn.setSelected(false);
        mSwitchTypeBtn.setSelected(false);
        mSwitchSortBtn.setSelected(false);
    }

    /**
     * Opens one list by closing everything, then showing the background and the given list,
     * playing the drop animation and selecting its button. All three adapters are then re-synced
     * to their buttons' current labels, so the highlighted row matches the last pick.
     */
    private void setShowView(LinearLayout listView, View empty, Button btn) {

        setHideView(); // hide any list that is open
        ViewUtils.visible(empty, listView); // show the background and the chosen list
        listView.startAnimation(animPushTopIn); // roll down style view
        btn.setSelected(true); // only one button is selected at a time
        mDistanceAdapter.setSelected(getSelectedPosition(mDistanceItems, mSwitchDistanceBtn)); // set position display select item
        mTypeAdapter.setSelected(getSelectedPosition(mTypeItems, mSwitchTypeBtn));
        mSortAdapter.setSelected(getSelectedPosition(mSortItems, mSwitchSortBtn));
    }

    /**
     * Scans every label and keeps the index of the one equal to the button text. It defaults to 0,
     * the first label, when none matches; the loop never breaks, so with repeated labels the last
     * match would win.
     */
    private int getSelectedPosition(String[] strings, Button btn) {

        int position = 0;

        for (int i = 0; i < strings.length; i++) {

            if (btn.getText().equals(strings[i])) {
                position = i;
            }
        }
        return position;
    }

    /**
     * Each filter button toggles its own list through changeView and then calls the activity's
     * hideInput.
     */
    @OnClick(R.id.search_type_left_btn)
    void setLeftBtnOnClick() {

        changeView(mDistanceLayout, mEmptyBgLayout, mSwitchDistanceBtn);
        mPublicAccountSearchListActivity.hideInput();
    }

    @OnClick(R.id.search_type_center_btn)
    void setCenterBtnOnClick() {

        changeView(mTypeLayout, mEmptyBgLayout, mSwitchTypeBtn);
        mPublicAccountSearchListActivity.hideInput();
    }

    @OnClick(R.id.search_type_right_btn)
    void setRightBtnOnClick() {

        changeView(mSortLayout, mEmptyBgLayout, mSwitchSortBtn);
        mPublicAccountSearchListActivity.hideInput();
    }

    /**
     * Tapping the background outside an open list closes it without changing any filter.
     */
    @OnClick(R.id.list_bg_empty_layout)
    void setEmptyViewOnClick() {

        setHideView();
    }

    private void changeView(LinearLayout layout, View emptyBg, Button btn) {

        // The list's own visibility decides the action. Tapping the button of the open list closes
        // it, while tapping another button switches lists because setShowView hides the rest
        // first.
        if (layout.getVisibility() == View.VISIBLE) {

            setHideView();

        } else {

            setShowView(layout, emptyBg, btn);
        }
    }

    /**
     * check whether a list is expanded
     */
    public boolean isExpended() {
        // The background is visible exactly while a list is open, because only setShowView shows
        // it, always together with a list, and setHideView hides it with all lists.
        return mEmptyBgLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * get distance filter conditions
     */
    public String getDistanceIndex() {

        // Reads the filter back from the button label rather than from a stored index; for
        // example, 15公里 gives "15".
        String buttonTag = mSwitchDistanceBtn.getText().toString();

        return getIndex(buttonTag);
    }

    /**
     * get type filter conditions
     */
    public String getTypeIndex() {

        String buttonTag = mSwitchTypeBtn.getText().toString();

        return getIndex(buttonTag);
    }

    /**
     * get sort
     */
    public String getSortIndex() {

        String buttonTag = mSwitchSortBtn.getText().toString();

        return getIndex(buttonTag);
    }

    /**
     * map a button label to its filter value
     */
    private String getIndex(String buttonTag) {

        // Distance labels map to their kilometre count, or -1 for no limit. Type and sort labels
        // share the codes 1 to 3, so a result only has meaning for the button it came from. Any
        // text with no case, including a null label, returns null. Example: 距离最近 on the sort
        // button gives "2".
        if (buttonTag != null) {

            switch (buttonTag) {
                case "距离不限":
                    return "-1"; // no limit
                case "3公里":
                    return "3";
                case "5公里":
                    return "5";
                case "15公里":
                    return "15";
                case "企业":
                case "默认排序":
                    return "1";
                case "个人":
                case "距离最近":
                    return "2";
                case "全部":
                case "人气最高":
                    return "3";
                case "认证优先":
                    return "4";
            }
        }

        return null;
    }
}
