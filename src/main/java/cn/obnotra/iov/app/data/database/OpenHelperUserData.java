package cn.obnotra.iov.app.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The users' own data (profiles, cars), each row keyed by the user it belongs to.
 */
public final class OpenHelperUserData extends SQLiteOpenHelper {
    private static final String DB_NAME = "user_data.db";
    private static final int DB_VERSION = 1;

    private static OpenHelperUserData sInstance;

    private OpenHelperUserData(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static void init(Context context) {
        sInstance = new OpenHelperUserData(context.getApplicationContext());
    }

    public static OpenHelperUserData getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
