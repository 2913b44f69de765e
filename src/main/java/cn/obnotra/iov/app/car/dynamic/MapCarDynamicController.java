/*
 * Shows one car on the home map and keeps its latest position for the rest of the screen. onResume
 * asks the web service for car locations, keeps the entry whose cid matches the car id, converts
 * it from WGS84 to Baidu coordinates, redraws the car marker and lets the callback frame the map.
 * Framing, following, the message bubble and the nearby search all read that stored position and
 * do nothing while it is missing or zero. onPause and onDestroy clear the flag the location
 * callback reports through acceptResp. Nearby results are drawn only while their instruction is
 * still the latest one.
 */
package cn.obnotra.iov.app.car.dynamic;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.model.PoiNearbyOption;
import cn.obnotra.iov.app.bmap.model.PoiResult;
import cn.obnotra.iov.app.bmap.search.ISearch;
import cn.obnotra.iov.app.bmap.search.KartorSearch;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.data.content.GroupChat;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.drive.data.NearInstructionEnum;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.CarsLocationTask;
import cn.mitenix.kartor3.R;

import java.util.List;

/**
 * The selected car on the home map: its marker at the last known position, the framing of the
 * map, and a bubble with the car chat's latest message.
 */
public class MapCarDynamicController {
    /**
     * Marker type tags, so car and nearby markers can be cleared apart with clearMapMarkers.
     */
    private static final String MARKER_TYPE_CAR = "car";
    private static final String MARKER_TYPE_NEAR = "near";
    /**
     * Zoom used by the location button's framing; ZOOM_SMALL is the farther view used by
     * setMapFrameSpecially.
     */
    private static final float ZOOM_ALL_SCREEN = 17;
    private static final float ZOOM_SMALL = 15;

    private final Activity mActivity;
    private final String mCarId;
    private final KartorMapManager mMapManager;
    private final MapDetailFunctionView mFunctionView;
    private final CarDataCallBack mCallBack;
    /**
     * Last car position in Baidu coordinates; null until the first matching location arrives.
     */
    private KartorMapLatLng mCurrLatLng;
    private boolean mIsFirstFrameMap = true;
    private boolean mActive;
    /**
     * Latest instruction, compared in the search listener so results of an older search are
     * dropped.
     */
    private NearInstructionEnum mInsEnum;
    /**
     * The one bubble on the map, or null; showPop replaces it and hidePopView removes it.
     */
    private View mPopView;
    /**
     * Created on the first nearby search, then reused for later ones until onDestroy destroys it.
     */
    private KartorSearch mSearch;

    public interface CarDataCallBack {
        /**
         * The car's position arrived; isFirstFrameMap until setIsFirstFrameMap(false).
         */
        void setMapFrame(boolean isFirstFrameMap);

        void setKplayBar();

        void startCarChat();

        void cancelTtsPlay();

        boolean isAllScreen();
    }

    public MapCarDynamicController(Activity activity, String carId, KartorMapManager mapManager,
                                   MapDetailFunctionView functionView, CarDataCallBack callBack) {
        mActivity = activity;
        mCarId = carId;
        mMapManager = mapManager;
        mFunctionView = functionView;
        mCallBack = callBack;
    }

    /**
     * Asks for the car's position again; the answer is dropped once paused.
     */
    public void onResume() {
        mActive = true;
        // All cars' locations are requested; the match on this car's id happens in onSuccess.
        CarWebService.getInstance().getCarsLocation(true,
                new MyAppServerGetTaskCallback<CarsLocationTask.QueryParams, CarsLocationTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        return mActive;
                    }

                    @Override
                    public void onSuccess(CarsLocationTask.QueryParams queryParams, Void body, CarsLocationTask.ResJO resJO) {
                        // With no result or items, the earlier marker and position stay as they
                        // are.
                        if (resJO.result == null || resJO.result.items == null) {
                            return;
                        }
                        for (CarsLocationTask.ResJO.ResultItem item : resJO.result.items) {
                            // An entry with both lat and lng at or below zero is skipped, so (0,
                            // 0) never moves the car; if several entries match, the last one wins.
                            if (mCarId.equals(item.cid) && (item.lat > 0 || item.lng > 0)) {
                                // Converted before storing, so every later use of mCurrLatLng
                                // works in Baidu coordinates.
                                updateCarLatLng(KartorMapUtils.coordinateFromWgs84ToBaidu(
                                        new KartorMapLatLng(item.lat, item.lng)));
                            }
                        }
                    }

                    // Failure and error leave the last position and marker untouched.
                    @Override
                    public void onFailure(CarsLocationTask.QueryParams queryParams, Void body, CarsLocationTask.ResJO resJO) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    private void updateCarLatLng(KartorMapLatLng latLng) {
        mCurrLatLng = latLng;
        // Clearing the car type first keeps exactly one car marker on the map.
        mMapManager.clearMapMarkers(MARKER_TYPE_CAR);
        KartorMapMarker marker = new KartorMapMarker();
        marker.setLatLng(latLng);
        marker.setType(MARKER_TYPE_CAR);
        marker.setMarkerSrcId(R.drawable.home_car_marker);
        mMapManager.addOverlayItem(marker);
        // Framing is left to the screen, which receives the first-frame flag to choose how to
        // frame.
        mCallBack.setMapFrame(mIsFirstFrameMap);
    }

    public void onPause() {
        mActive = false;
    }

    public void onDestroy() {
        mActive = false;
        // The bubble is a view added to the map, so it is removed before the controller goes away.
        hidePopView();
        if (mSearch != null) {
            mSearch.destroy();
        }
    }

    /**
     * Only markers are cleared; the bubble and mCurrLatLng stay, so framing still uses the old
     * position.
     */
    public void clearMap() {
        mMapManager.clearMapMarkers(MARKER_TYPE_CAR);
        mMapManager.clearMapMarkers(MARKER_TYPE_NEAR);
    }

    public KartorMapLatLng getCurrCarLatLng() {
        return mCurrLatLng;
    }

    public boolean isValidLatLng(KartorMapLatLng latLng) {
        // Only (0, 0) counts as no position here, so (0, 116.4) or a negative latitude is valid.
        return latLng != null && (latLng.lat != 0 || latLng.lng != 0);
    }

    public void setIsFirstFrameMap(boolean isFirstFrameMap) {
        mIsFirstFrameMap = isFirstFrameMap;
    }

    public void setMapFrameForAllScreen() {
        if (isValidLatLng(mCurrLatLng)) {
            mMapManager.zoomAndCenterTo(ZOOM_ALL_SCREEN, mCurrLatLng);
        }
    }

    public void setMapFrameSpecially() {
        if (isValidLatLng(mCurrLatLng)) {
            mMapManager.zoomAndCenterTo(ZOOM_SMALL, mCurrLatLng);
        }
    }

    /**
     * Keeps the car in the middle of the full-screen map.
     */
    public void setFollowStatus(boolean follow) {
        // Passing false does nothing; there is no step that stops following.
        if (follow && isValidLatLng(mCurrLatLng)) {
            mMapManager.setCenter(mCurrLatLng);
        }
    }

    /**
     * Full screen shows the trip figures over the map.
     */
    public void setDrivingStatus() {
        // mTrackDataLayout is package-private in MapDetailFunctionView and reached here from the
        // same package.
        mFunctionView.mTrackDataLayout.setVisibility(View.VISIBLE);
        mCallBack.setKplayBar();
    }

    public void resetDrivingStatus() {
        mFunctionView.mTrackDataLayout.setVisibility(View.GONE);
    }

    /**
     * A bubble over the car with the message; tapping it opens the car chat and stops the reading.
     */
    public void setChatPopView(boolean isSelf, Message message) {
        if (message == null || !isValidLatLng(mCurrLatLng)) {
            return;
        }
        showPop(message.msgBody);
    }

    public void setUnreadCount(GroupChat groupChat) {
        if (groupChat != null && groupChat.unreadCount > 0) {
            showPop(mActivity.getString(R.string.home_car_unread, groupChat.unreadCount));
        }
    }

    /**
     * The message text and the unread text share this single bubble, so whichever call comes later
     * replaces the other.
     */
    private void showPop(String text) {
        if (!isValidLatLng(mCurrLatLng)) {
            return;
        }
        hidePopView();
        TextView pop = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.view_home_car_pop, null);
        pop.setText(text);
        pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading stops and the bubble goes before the chat opens.
                mCallBack.cancelTtsPlay();
                hidePopView();
                mCallBack.startCarChat();
            }
        });
        mPopView = pop;
        // The bubble is anchored at the position of this moment; updateCarLatLng does not move it.
        mMapManager.addView(pop, mCurrLatLng.lat, mCurrLatLng.lng, 60);
    }

    public void hidePopView() {
        if (mPopView != null) {
            mMapManager.removeView(mPopView);
            mPopView = null;
        }
    }

    /**
     * Marks the places of the instruction's kind around the car; BACK clears them.
     */
    public void onNearInstructionEvent(final NearInstructionEnum instruction) {
        // Stored before the checks, so a BACK or a newer instruction makes pending results of the
        // older search be ignored.
        mInsEnum = instruction;
        // Old nearby markers are cleared on every instruction, BACK included.
        mMapManager.clearMapMarkers(MARKER_TYPE_NEAR);
        if (instruction == NearInstructionEnum.BACK || !isValidLatLng(mCurrLatLng)) {
            return;
        }
        if (mSearch == null) {
            mSearch = new KartorSearch();
        }
        // The listener is replaced on each call and captures this call's instruction.
        mSearch.setOnPoiSearchListener(new ISearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearch(List<PoiResult> allPoi) {
                if (mInsEnum != instruction) {
                    return;
                }
                // Each result becomes a nearby marker with the instruction's big popup image.
                for (PoiResult poi : allPoi) {
                    KartorMapMarker marker = new KartorMapMarker();
                    marker.setLatLng(poi.getLocation());
                    marker.setType(MARKER_TYPE_NEAR);
                    marker.setMarkerSrcId(instruction.getPopupBigImgResId());
                    mMapManager.addOverlayItem(marker);
                }
            }
        });
        PoiNearbyOption option = new PoiNearbyOption();
        option.setKeyword(instruction.getPoiKeywords());
        option.setLocation(mCurrLatLng);
        // Searches within radius 2000 around the car, asking for at most 50 results per page.
        option.setRadius(2000);
        option.setPageCapacity(50);
        mSearch.requestNearbyPoi(option);
    }

    public NearInstructionEnum getCurrInsEnum() {
        return mInsEnum;
    }
}
