package cn.obnotra.iov.app.data.content;

import android.database.Cursor;

import cn.obnotra.iov.app.data.database.table.CarInfoTable;
import cn.obnotra.iov.app.util.MyTextUtils;

/**
 * One of the user's cars as stored in CarInfoTable.
 */
public class CarInfo {
    /**
     * The device type of a car fitted by a company; such cars are managed by the company.
     */
    private static final String CAR_DEVICE_TYPE_ENTERPRISE = "2";

    public String carId;
    /**
     * The car's chat group.
     */
    public String groupId;

    private String mNickname;
    private String mPlateNum;
    private String mCarDeviceType;
    private String mCarDeviceBindStatus;

    /**
     * The car in the cursor's current row, which must hold every column read here.
     */
    public static CarInfo fromCursor(Cursor cursor) {
        CarInfo info = new CarInfo();
        info.carId = cursor.getString(cursor.getColumnIndexOrThrow(CarInfoTable.COL_CAR_ID));
        info.groupId = cursor.getString(cursor.getColumnIndexOrThrow(CarInfoTable.COL_CAR_GROUP_ID));
        info.mNickname = cursor.getString(cursor.getColumnIndexOrThrow(CarInfoTable.COL_NICKNAME));
        info.mPlateNum = cursor.getString(cursor.getColumnIndexOrThrow(CarInfoTable.COL_PLATE_NUM));
        info.mCarDeviceType = cursor.getString(cursor.getColumnIndexOrThrow(CarInfoTable.COL_CAR_DEVICE_TYPE));
        info.mCarDeviceBindStatus = cursor.getString(cursor.getColumnIndexOrThrow(CarInfoTable.COL_CAR_DEVICE_BIND_STATUS));
        return info;
    }

    /**
     * The nickname, or the plate number for a car without one.
     */
    public String getDisplayName() {
        return MyTextUtils.isNotEmpty(mNickname) ? mNickname : mPlateNum;
    }

    public boolean isCarDeviceTypeEnterprise() {
        return CAR_DEVICE_TYPE_ENTERPRISE.equals(mCarDeviceType);
    }

    /**
     * True when a device is bound to the car; the status is "0" while none is.
     */
    public boolean isCarDeviceBound() {
        return MyTextUtils.isNotEmpty(mCarDeviceBindStatus) && !"0".equals(mCarDeviceBindStatus);
    }
}
