/*
 * Shows the drive-mode panel of nearby categories (gas station, parking, food, hotel, bank) and a
 * back entry. Each category click records a statistics event whose id depends on screen
 * orientation, then posts a NearInstructionEvent naming the category for its subscriber to act on.
 * The back label switches between a plain back text and a back-and-clear-marks text depending on
 * whether POI keywords are present. It is first set from the arguments given to newInstance and
 * later from a SwitchToDriveNearEvent, which is received only between onResume and onStop.
 */
package cn.obnotra.iov.app.drive;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.drive.data.NearInstructionEnum;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.NearInstructionEvent;
import cn.obnotra.iov.app.sys.eventbus.events.SwitchToDriveNearEvent;
import cn.obnotra.iov.app.sys.eventbus.util.EventBusUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

public class DriveNearFragment extends BaseFragment {

    /**
     * Argument key for the POI keywords; newInstance writes it and onViewCreated reads it.
     */
    public final static String INTENT_KEY_POI_KEYWORDS = "intent_key_poi_keywords";

    @BindView(R.id.back_tv)
    TextView mBackTv;

    /**
     * Create the fragment through this factory, because onViewCreated reads getArguments() without
     * a null check; a null or empty poiKeywords gives the plain back label.
     */
    public static DriveNearFragment newInstance(String poiKeywords) {
        DriveNearFragment fragment = new DriveNearFragment();

        Bundle args = new Bundle();
        args.putString(INTENT_KEY_POI_KEYWORDS, poiKeywords);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drive_mode_near, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        String poiKeywords = args.getString(INTENT_KEY_POI_KEYWORDS);
        if (TextUtils.isEmpty(poiKeywords)) {
            mBackTv.setText(getString(R.string.back));
        } else {
            mBackTv.setText(getString(R.string.back_and_clear_marks));
        }
    }

    @Override
    public String[] getStatsPageInfo() {
        // The statistics page id differs between landscape and portrait; the click handlers below
        // split their event ids the same way.
        if (!ViewUtils.isPortrait(mActivity)) {
            return new String[]{"1200012"};
        }
        return new String[]{"1200002"};
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered check stops a repeated onResume from registering twice; sticky
        // registration lets an already posted sticky event reach onEventMainThread on
        // registration.
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().registerSticky(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onResume, so back-label updates are not handled while the
        // fragment is stopped.
        EventBusManager.global().unregister(this);
    }

    @OnClick(R.id.back_layout)
    void back() {
        // Back sends no statistics event; the subscriber of NearInstructionEvent decides what BACK
        // does.
        EventBusManager.global().post(new NearInstructionEvent(NearInstructionEnum.BACK));
    }

    @OnClick(R.id.gas_station_layout)
    void gasStation() {
        // Portrait and landscape use different event ids; every category handler below repeats
        // this pattern with its own pair.
        if (ViewUtils.isPortrait(mActivity)) {
            KartorStatsCommonAgent.onEvent(mActivity, "1200002002");
        } else {
            KartorStatsCommonAgent.onEvent(mActivity, "1200012002");
        }
        EventBusManager.global().post(new NearInstructionEvent(NearInstructionEnum.GAS_STATION));
    }

    @OnClick(R.id.parking_place_layout)
    void parkingPlace() {
        if (ViewUtils.isPortrait(mActivity)) {
            KartorStatsCommonAgent.onEvent(mActivity, "1200002003");
        } else {
            KartorStatsCommonAgent.onEvent(mActivity, "1200012003");
        }
        EventBusManager.global().post(new NearInstructionEvent(NearInstructionEnum.PARKING_PLACE));
    }

    @OnClick(R.id.delicious_food_layout)
    void deliciousFood() {
        if (ViewUtils.isPortrait(mActivity)) {
            KartorStatsCommonAgent.onEvent(mActivity, "1200002004");
        } else {
            KartorStatsCommonAgent.onEvent(mActivity, "1200012004");
        }
        EventBusManager.global().post(new NearInstructionEvent(NearInstructionEnum.DELICIOUS_FOOD));
    }

    @OnClick(R.id.hotel_layout)
    void hotel() {
        if (ViewUtils.isPortrait(mActivity)) {
            KartorStatsCommonAgent.onEvent(mActivity, "1200002005");
        } else {
            KartorStatsCommonAgent.onEvent(mActivity, "1200012005");
        }
        EventBusManager.global().post(new NearInstructionEvent(NearInstructionEnum.HOTEL));
    }

    @OnClick(R.id.bank_layout)
    void bank() {
        if (ViewUtils.isPortrait(mActivity)) {
            KartorStatsCommonAgent.onEvent(mActivity, "1200002006");
        } else {
            KartorStatsCommonAgent.onEvent(mActivity, "1200012006");
        }
        EventBusManager.global().post(new NearInstructionEvent(NearInstructionEnum.BANK));
    }

    /**
     * Updates the back label when the panel is switched to. Unlike onViewCreated, it also treats
     * keywords equal to the back string itself as none: an event carrying the text of
     * R.string.back shows the plain back label. A null event is ignored.
     */
    public void onEventMainThread(SwitchToDriveNearEvent event) {
        Log.d(tag, "on event:" + EventBusUtils.getEventName(event));

        if (event != null) {
            String poiKeywords = event.getPoiKeywords();
            if (TextUtils.isEmpty(poiKeywords)
                    || getString(R.string.back).equals(poiKeywords)) {
                mBackTv.setText(getString(R.string.back));
            } else {
                mBackTv.setText(getString(R.string.back_and_clear_marks));
            }
        }
    }
}
