package cn.obnotra.iov.app.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.obnotra.iov.app.applicationopen.model.CarAppInfo;
import cn.obnotra.iov.app.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The car_app table of OpenHelperUserData: the apps added to each car, per user, in the order the
 * server listed them.
 */
public final class DbHelperCarAppInfo {
    private static final String TAG = DbHelperCarAppInfo.class.getSimpleName();

    public static final String TABLE_NAME = "car_app";

    public static final String COL_USER_ID = "user_id";
    public static final String COL_CAR_ID = "car_id";
    public static final String COL_APP_ID = "app_id";
    public static final String COL_APP_NAME = "app_name";

    private DbHelperCarAppInfo() {
    }

    private static SQLiteDatabase getDatabase() {
        return OpenHelperUserData.getInstance().getWritableDatabase();
    }

    /**
     * Removes the apps of every car of the user; false when the table could not be written.
     */
    public static boolean deleteAllCarApps(String userId) {
        try {
            getDatabase().delete(TABLE_NAME, COL_USER_ID + " = ?", new String[]{userId});
            return true;
        } catch (SQLException e) {
            Log.e(TAG, "delete car apps failed", e);
            return false;
        }
    }

    /**
     * Adds the apps of a car after those already stored; null entries are skipped. Stops at the
     * first app that cannot be written and returns false, so run it inside a transaction to keep
     * the table whole.
     */
    public static boolean saveCarApps(String userId, String carId, List<CarAppInfo> apps) {
        SQLiteDatabase db = getDatabase();
        for (CarAppInfo app : apps) {
            if (app == null) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put(COL_USER_ID, userId);
            values.put(COL_CAR_ID, carId);
            values.put(COL_APP_ID, app.app_id);
            values.put(COL_APP_NAME, app.name);
            if (db.insert(TABLE_NAME, null, values) == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * The apps of one car of the user, in stored order; empty when there are none.
     */
    public static ArrayList<CarAppInfo> getCarApps(String userId, String carId) {
        ArrayList<CarAppInfo> apps = new ArrayList<>();
        try (Cursor cursor = getDatabase().query(TABLE_NAME, new String[]{COL_APP_ID, COL_APP_NAME},
                COL_USER_ID + " = ? AND " + COL_CAR_ID + " = ?", new String[]{userId, carId},
                null, null, "rowid")) {
            while (cursor.moveToNext()) {
                CarAppInfo app = new CarAppInfo();
                app.app_id = cursor.getString(0);
                app.name = cursor.getString(1);
                apps.add(app);
            }
        }
        return apps;
    }
}
