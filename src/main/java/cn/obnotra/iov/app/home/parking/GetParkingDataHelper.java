/*
 * Queries car parks for the parameters last passed to getParkingByRegion and tells every
 * registered callback: the first answer through onGetParkingData, timer reloads through
 * onParkingInfoUpdate. A self-reposting runnable reloads every 30 seconds until
 * stopUpdateParkingInfo, and each new query restarts that timer. A sequence number drops answers
 * to superseded queries, and acceptResp turns answers away once the activity is destroyed. The
 * activity passed in must be a ParkingMainActivity.
 */
package cn.obnotra.iov.app.home.parking;

import android.app.Activity;
import android.os.Handler;

import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.bean.ParkingInfo;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetParkingListTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the car parks around the screen's point or of a business district, and while started
 * reloads the last ones asked for every 30 seconds.
 */
public class GetParkingDataHelper {

    /**
     * Milliseconds, so 30 seconds between reloads.
     */
    private static final int UPDATE_INTERVAL = 30000;

    public interface MyCallBack {
        void onGetParkingData(List<ParkingInfo> parkingList, String forkInterval);

        void onParkingInfoUpdate(List<ParkingInfo> parkingList, String forkInterval);
    }

    private final ParkingMainActivity mActivity;
    private final List<MyCallBack> mCallBacks = new ArrayList<>();
    private final Handler mHandler = new Handler();
    /**
     * False until the first query, so a timer tick before it sends nothing.
     */
    private boolean mLoaded;
    private String mRegionId;
    private double mLat;
    private double mLng;
    private int mQuerySeq;

    private final Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            load(true);
            // Reposted after each load, giving one reload per interval until removed.
            mHandler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public GetParkingDataHelper(Activity activity) {
        mActivity = (ParkingMainActivity) activity;
    }

    public void addParkingDataUpdateCallBack(MyCallBack callBack) {
        mCallBacks.add(callBack);
    }

    /**
     * The car parks around the screen's current point.
     */
    public void getParkingByCoordinate() {
        getParkingByRegion(null, mActivity.getFreshLat(), mActivity.getFreshLng());
    }

    /**
     * The car parks of the district (for none, those near the point), asked for again every
     * UPDATE_INTERVAL.
     */
    public void getParkingByRegion(String regionId, double lat, double lng) {
        mRegionId = regionId;
        mLat = lat;
        mLng = lng;
        mQuerySeq++;
        mLoaded = true;
        // The first answer goes to onGetParkingData; later timer runs pass true.
        load(false);
        startUpdateParkingInfo();
    }

    public void startUpdateParkingInfo() {
        // Removed before posting so repeated starts never run two timer chains.
        mHandler.removeCallbacks(mUpdateRunnable);
        mHandler.postDelayed(mUpdateRunnable, UPDATE_INTERVAL);
    }

    public void stopUpdateParkingInfo() {
        mHandler.removeCallbacks(mUpdateRunnable);
    }

    private void load(final boolean update) {
        if (!mLoaded) {
            return;
        }
        // Captured per request, e.g. query A gets 1, query B raises it to 2, and A's late answer
        // is dropped because 1 differs from 2.
        final int seq = mQuerySeq;
        CarWebService.getInstance().getParkingList(true, mRegionId, mLat, mLng,
                new MyAppServerGetTaskCallback<GetParkingListTask.QueryParams, GetParkingListTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        return !mActivity.isDestroyedCompat();
                    }

                    @Override
                    public void onSuccess(GetParkingListTask.QueryParams q, Void b, GetParkingListTask.ResJO resJO) {
                        if (seq != mQuerySeq) {
                            return;
                        }
                        List<ParkingInfo> list = resJO.result.list;
                        for (MyCallBack callBack : mCallBacks) {
                            // The same list and interval text go to every callback; the flag only
                            // picks which method.
                            if (update) {
                                callBack.onParkingInfoUpdate(list, resJO.result.forkInterval);
                            } else {
                                callBack.onGetParkingData(list, resJO.result.forkInterval);
                            }
                        }
                    }
                });
    }
}
