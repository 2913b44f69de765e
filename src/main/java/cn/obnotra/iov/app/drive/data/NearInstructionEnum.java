package cn.obnotra.iov.app.drive.data;

import cn.mitenix.kartor3.R;

/**
 * The nearby-place instructions of the drive mode: the keyword searched for, the marker drawable
 * (by name) and the picture of the place's popup. BACK leaves the near search.
 */
public enum NearInstructionEnum {
    BACK("返回", null, 0),
    GAS_STATION("加油站", "near_marker_gas_station", R.drawable.near_marker_gas_station),
    PARKING_PLACE("停车场", "near_marker_parking", R.drawable.near_marker_parking),
    DELICIOUS_FOOD("美食", "near_marker_food", R.drawable.near_marker_food),
    HOTEL("酒店", "near_marker_hotel", R.drawable.near_marker_hotel),
    BANK("银行", "near_marker_bank", R.drawable.near_marker_bank);

    private final String mPoiKeywords;
    private final String mMarkerResName;
    private final int mPopupBigImgResId;

    NearInstructionEnum(String poiKeywords, String markerResName, int popupBigImgResId) {
        mPoiKeywords = poiKeywords;
        mMarkerResName = markerResName;
        mPopupBigImgResId = popupBigImgResId;
    }

    public String getPoiKeywords() {
        return mPoiKeywords;
    }

    public String getMarkerResName() {
        return mMarkerResName;
    }

    public int getPopupBigImgResId() {
        return mPopupBigImgResId;
    }
}
