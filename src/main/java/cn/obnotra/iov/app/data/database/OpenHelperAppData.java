/*
 * Keeps which account is logged in, in a single account table of the app-wide database. init must
 * run once before getInstance, which returns null until then; the helper is built on the
 * application context. saveLoggedInAccount clears the logged_in flag on every row and then inserts
 * or replaces the account's row with the flag set, all in one transaction. After a successful
 * save, only that account's row is flagged, and getLoggedInAccount reads the first flagged row
 * back.
 */
package cn.obnotra.iov.app.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.obnotra.iov.app.data.content.Account;

/**
 * The app's own database, shared by every user: the logged-in account.
 */
public final class OpenHelperAppData extends SQLiteOpenHelper {
    private static final String DB_NAME = "app_data.db";
    private static final int DB_VERSION = 1;

    private static final String TABLE_ACCOUNT = "account";

    private static OpenHelperAppData sInstance;

    private OpenHelperAppData(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static void init(Context context) {
        sInstance = new OpenHelperAppData(context.getApplicationContext());
    }

    public static OpenHelperAppData getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // user_id is the primary key, so saving a user again replaces its row instead of adding
        // one; logged_in defaults to 0, meaning not logged in.
        db.execSQL("CREATE TABLE " + TABLE_ACCOUNT + " (user_id TEXT PRIMARY KEY, session_id TEXT, "
                + "kartor_num TEXT, mobile_num TEXT, logged_in INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the account as the only logged-in one.
     */
    public boolean saveLoggedInAccount(Account account) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues loggedOut = new ContentValues();
            loggedOut.put("logged_in", 0);
            // With no where clause this clears the flag on every stored account, including the one
            // about to be saved.
            db.update(TABLE_ACCOUNT, loggedOut, null, null);
            ContentValues values = new ContentValues();
            values.put("user_id", account.getUserId());
            values.put("session_id", account.getSessionId());
            values.put("kartor_num", account.getKartorNum());
            values.put("mobile_num", account.getMobileNum());
            values.put("logged_in", 1);
            // CONFLICT_REPLACE removes any row with the same user_id and writes the new values; -1
            // means the insert failed.
            boolean saved = db.insertWithOnConflict(TABLE_ACCOUNT, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
            // Only a successful insert commits; otherwise endTransaction rolls back the flag reset
            // too, leaving the previous logged-in account flagged as before.
            if (saved) {
                db.setTransactionSuccessful();
            }
            return saved;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The logged-in account, or null.
     */
    public Account getLoggedInAccount() {
        try (Cursor cursor = getReadableDatabase().query(TABLE_ACCOUNT,
                new String[]{"user_id", "session_id", "kartor_num", "mobile_num"},
                "logged_in = ?", new String[]{"1"}, null, null, null)) {
            // No flagged row, as on a fresh install before any save has committed.
            if (!cursor.moveToFirst()) {
                return null;
            }
            Account account = new Account();
            account.setUserId(cursor.getString(0));
            account.setSessionId(cursor.getString(1));
            account.setKartorNum(cursor.getString(2));
            account.setMobileNum(cursor.getString(3));
            return account;
        }
    }
}
