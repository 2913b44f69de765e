package cn.obnotra.iov.app.sys;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.obnotra.iov.app.data.content.TracePassword;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.data.database.OpenHelperUserData;
import cn.obnotra.iov.app.util.Log;

/**
 * The users' profiles and track passwords, kept in OpenHelperUserData and keyed by user id.
 */
public final class UserInfoData {
    private static final String TAG = UserInfoData.class.getSimpleName();

    private static UserInfoData sInstance;

    private UserInfoData() {
    }

    /**
     * The rows live in OpenHelperUserData, so the context is not kept.
     */
    public static synchronized UserInfoData getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserInfoData();
        }
        return sInstance;
    }

    private SQLiteDatabase getDatabase() {
        return OpenHelperUserData.getInstance().getWritableDatabase();
    }

    /**
     * The user's stored profile, or null before one was saved.
     */
    public UserInfo getMyInfo(String userId) {
        try (Cursor cursor = getDatabase().query(UserInfo.TABLE_NAME, null,
                UserInfo.COL_USER_ID + " = ?", new String[]{userId}, null, null, null)) {
            return cursor.moveToFirst() ? UserInfo.fromCursor(cursor) : null;
        }
    }

    /**
     * Writes the given columns into the user's profile row, creating the row if there is none.
     * Columns not in values keep what they had. The row is keyed by userId whatever user id the
     * values carry. False when the row could not be written.
     */
    public boolean saveMyInfo(String userId, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put(UserInfo.COL_USER_ID, userId);
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            if (db.update(UserInfo.TABLE_NAME, row, UserInfo.COL_USER_ID + " = ?", new String[]{userId}) == 0) {
                db.insertOrThrow(UserInfo.TABLE_NAME, null, row);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (SQLException e) {
            Log.e(TAG, "save user info failed", e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The user's track password; one that reports no password when none is stored.
     */
    public TracePassword getTracePassword(String userId) {
        try (Cursor cursor = getDatabase().query(TracePassword.TABLE_NAME,
                new String[]{TracePassword.COL_PASSWORD},
                TracePassword.COL_USER_ID + " = ?", new String[]{userId}, null, null, null)) {
            return new TracePassword(cursor.moveToFirst() ? cursor.getString(0) : null);
        }
    }

    public void deleteTracePassword(String userId) {
        getDatabase().delete(TracePassword.TABLE_NAME, TracePassword.COL_USER_ID + " = ?",
                new String[]{userId});
    }
}
