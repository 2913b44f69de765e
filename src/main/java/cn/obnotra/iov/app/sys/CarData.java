package cn.obnotra.iov.app.sys;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.obnotra.iov.app.applicationopen.model.CarAppInfo;
import cn.obnotra.iov.app.car.CarEntity;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.database.DbHelperCarAppInfo;
import cn.obnotra.iov.app.data.database.OpenHelperUserData;
import cn.obnotra.iov.app.data.database.table.CarInfoTable;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.webapi.task.GetMyCarListTask;

import java.util.ArrayList;

/**
 * The users' cars and the apps added to them, kept in OpenHelperUserData and keyed by user id.
 */
public final class CarData {
    private static final String TAG = CarData.class.getSimpleName();

    private static CarData sInstance;

    private CarEntity mTempCarData;

    private CarData() {
    }

    /**
     * The rows live in OpenHelperUserData, so the context is not kept.
     */
    public static synchronized CarData getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CarData();
        }
        return sInstance;
    }

    private SQLiteDatabase getDatabase() {
        return OpenHelperUserData.getInstance().getWritableDatabase();
    }

    /**
     * Replaces the user's stored cars with those of the reply, in reply order; null items are
     * skipped. All or nothing: false, with the old list kept, when a row could not be written.
     */
    public boolean saveMyCarList(String userId, GetMyCarListTask.ResJO resJO) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            db.delete(CarInfoTable.TABLE_NAME, CarInfoTable.COL_USER_ID + " = ?", new String[]{userId});
            for (GetMyCarListTask.ResJO.ResultItem item : resJO.result) {
                if (item == null) {
                    continue;
                }
                ContentValues values = item.toContentValues();
                values.put(CarInfoTable.COL_USER_ID, userId);
                db.insertWithOnConflict(CarInfoTable.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (SQLException e) {
            Log.e(TAG, "save car list failed", e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Adds the apps of every car in the reply to those stored; items without apps add nothing.
     * All or nothing: false when an app could not be written.
     */
    public boolean saveCarAppList(String userId, GetMyCarListTask.ResJO resJO) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (GetMyCarListTask.ResJO.ResultItem item : resJO.result) {
                if (item == null || item.apps == null) {
                    continue;
                }
                if (!DbHelperCarAppInfo.saveCarApps(userId, item.cid, item.apps)) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The user's cars in stored order; empty when there are none.
     */
    public ArrayList<CarInfo> getMyCarList(String userId) {
        ArrayList<CarInfo> cars = new ArrayList<>();
        try (Cursor cursor = getDatabase().query(CarInfoTable.TABLE_NAME, null,
                CarInfoTable.COL_USER_ID + " = ?", new String[]{userId}, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                cars.add(CarInfo.fromCursor(cursor));
            }
        }
        return cars;
    }

    /**
     * True when a device is bound to at least one of the user's stored cars.
     */
    public boolean haveBindCar(String userId) {
        for (CarInfo car : getMyCarList(userId)) {
            if (car.isCarDeviceBound()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The apps added to one of the user's cars; empty when there are none.
     */
    public ArrayList<CarAppInfo> getMyCarAppList(String userId, String carId) {
        return DbHelperCarAppInfo.getCarApps(userId, carId);
    }

    /**
     * One of the user's cars, or null when it is not stored.
     */
    public CarInfo getCarInfo(String userId, String carId) {
        try (Cursor cursor = getDatabase().query(CarInfoTable.TABLE_NAME, null,
                CarInfoTable.COL_USER_ID + " = ? AND " + CarInfoTable.COL_CAR_ID + " = ?",
                new String[]{userId, carId}, null, null, null)) {
            return cursor.moveToFirst() ? CarInfo.fromCursor(cursor) : null;
        }
    }

    /**
     * The car being edited, kept until the edit is saved; null when none is.
     */
    public CarEntity getTempCarData() {
        return mTempCarData;
    }

    public void updateTempCarData(CarEntity carEntity) {
        mTempCarData = carEntity;
    }
}
