/*
 * Creates the per-user tables of the user database: profiles, one stored password per user, cars,
 * car apps and the ids of received push messages. As with OpenHelperAppData, init must be called
 * before getInstance, which returns null until then, and the helper keeps only the application
 * context. Table and column names come from constants on UserInfo, TracePassword, CarInfoTable,
 * DbHelperCarAppInfo and DbHelperPushMessage, so those classes and this schema must change
 * together. SQLiteOpenHelper calls onCreate only when the database file does not yet exist, so a
 * column added there reaches an existing install only through a higher DB_VERSION and onUpgrade.
 */
package cn.obnotra.iov.app.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.obnotra.iov.app.data.content.TracePassword;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.data.database.table.CarInfoTable;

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

    /**
     * Each call replaces the previous instance; wrapping the application context keeps the
     * singleton from holding on to an activity.
     */
    public static void init(Context context) {
        sInstance = new OpenHelperUserData(context.getApplicationContext());
    }

    /**
     * Null until init has run.
     */
    public static OpenHelperUserData getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // One row per user, keyed by user_id; the integer columns sex, friend_validate and lv read
        // 0 when an insert leaves them out.
        db.execSQL("CREATE TABLE " + UserInfo.TABLE_NAME + " ("
                + UserInfo.COL_USER_ID + " TEXT PRIMARY KEY, "
                + UserInfo.COL_KARTOR_NUM + " TEXT, "
                + UserInfo.COL_MOBILE_NUM + " TEXT, "
                + UserInfo.COL_NICKNAME + " TEXT, "
                + UserInfo.COL_BIRTHDAY + " TEXT, "
                + UserInfo.COL_SEX + " INTEGER NOT NULL DEFAULT 0, "
                + UserInfo.COL_SIGNATURE + " TEXT, "
                + UserInfo.COL_AVATAR_PATH + " TEXT, "
                + UserInfo.COL_PROVINCE_CODE + " TEXT, "
                + UserInfo.COL_CITY_CODE + " TEXT, "
                + UserInfo.COL_CAR_LICENSE_TYPE + " TEXT, "
                + UserInfo.COL_CAR_LICENSE_SN + " TEXT, "
                + UserInfo.COL_CAR_LICENSE_TIME + " TEXT, "
                + UserInfo.COL_PERMISSION_PRIVACY_INFO + " TEXT, "
                + UserInfo.COL_NEW_MESSAGE_PUSH_TYPE + " TEXT, "
                + UserInfo.COL_FRIEND_VALIDATE + " INTEGER NOT NULL DEFAULT 0, "
                + UserInfo.COL_USER_COME_FROM + " TEXT, "
                + UserInfo.COL_CAR_LICENSE_EXPIRE_TIME + " TEXT, "
                + UserInfo.COL_USER_ID_CARD + " TEXT, "
                + UserInfo.COL_REAL_NAME + " TEXT, "
                + UserInfo.COL_BACKGROUND_URL + " TEXT, "
                + UserInfo.COL_OBJECT_DATA + " TEXT, "
                + UserInfo.COL_PERSONAL_VIP + " TEXT, "
                + UserInfo.COL_DRIVER_ID + " TEXT, "
                + UserInfo.COL_IS_LICENSE_VALID + " TEXT, "
                + UserInfo.COL_LABELS + " TEXT, "
                + UserInfo.COL_REGISTER_TIME + " TEXT, "
                + UserInfo.COL_QRCODE + " TEXT, "
                + UserInfo.COL_LV + " INTEGER NOT NULL DEFAULT 0, "
                + UserInfo.COL_EMAIL + " TEXT)");
        // One password row per user: user_id as primary key makes a second insert for the same
        // user a conflict rather than a second row.
        db.execSQL("CREATE TABLE " + TracePassword.TABLE_NAME + " ("
                + TracePassword.COL_USER_ID + " TEXT PRIMARY KEY, "
                + TracePassword.COL_PASSWORD + " TEXT)");
        // The key (user_id, car_id) lets one car be stored under several users while each user
        // holds it once; user_id and car_id are NOT NULL, so an insert missing either fails, and
        // addtime, car_verify_status, by_fill and bx_fill read 0 when left out.
        db.execSQL("CREATE TABLE " + CarInfoTable.TABLE_NAME + " ("
                + CarInfoTable.COL_USER_ID + " TEXT NOT NULL, "
                + CarInfoTable.COL_CAR_ID + " TEXT NOT NULL, "
                + CarInfoTable.COL_PLATE_NUM + " TEXT, "
                + CarInfoTable.COL_ENGINE_NUM + " TEXT, "
                + CarInfoTable.COL_VIN + " TEXT, "
                + CarInfoTable.COL_VFN + " TEXT, "
                + CarInfoTable.COL_NICKNAME + " TEXT, "
                + CarInfoTable.COL_AVATAR_PATH + " TEXT, "
                + CarInfoTable.COL_CAR_DEVICE_CODE + " TEXT, "
                + CarInfoTable.COL_SERVICE_ORG_ID + " TEXT, "
                + CarInfoTable.COL_SOS_TEL_NUM + " TEXT, "
                + CarInfoTable.COL_CAR_GROUP_ID + " TEXT, "
                + CarInfoTable.COL_CAR_DEVICE_TYPE + " TEXT, "
                + CarInfoTable.COL_CAR_DEVICE_ONLINE_STATUS + " TEXT, "
                + CarInfoTable.COL_APPEARANCE_IMAGE_URL + " TEXT, "
                + CarInfoTable.COL_CAR_DEVICE_BIND_STATUS + " TEXT, "
                + CarInfoTable.COL_DISPLACEMENT + " TEXT, "
                + CarInfoTable.COL_TYPENAME + " TEXT, "
                + CarInfoTable.COL_MODELNAME + " TEXT, "
                + CarInfoTable.COL_ADDTIME + " INTEGER NOT NULL DEFAULT 0, "
                + CarInfoTable.COL_CAR_BRAND_PATH + " TEXT, "
                + CarInfoTable.COL_CAR_VERIFY_STATUS + " INTEGER NOT NULL DEFAULT 0, "
                + CarInfoTable.COL_BY_FILL + " INTEGER NOT NULL DEFAULT 0, "
                + CarInfoTable.COL_BX_FILL + " INTEGER NOT NULL DEFAULT 0, "
                + CarInfoTable.COL_MODEL_ID + " TEXT, "
                + CarInfoTable.COL_TYPE_ID + " TEXT, "
                + "PRIMARY KEY (" + CarInfoTable.COL_USER_ID + ", " + CarInfoTable.COL_CAR_ID + "))");
        // This table declares no primary key or unique constraint, so inserting the same user, car
        // and app twice stores two rows.
        db.execSQL("CREATE TABLE " + DbHelperCarAppInfo.TABLE_NAME + " ("
                + DbHelperCarAppInfo.COL_USER_ID + " TEXT NOT NULL, "
                + DbHelperCarAppInfo.COL_CAR_ID + " TEXT NOT NULL, "
                + DbHelperCarAppInfo.COL_APP_ID + " TEXT, "
                + DbHelperCarAppInfo.COL_APP_NAME + " TEXT)");
        // The (user_id, message_id) primary key is what makes DbHelperPushMessage.insertMessage,
        // which inserts with CONFLICT_IGNORE, return false for a message already recorded.
        db.execSQL("CREATE TABLE " + DbHelperPushMessage.TABLE_NAME + " ("
                + DbHelperPushMessage.COL_USER_ID + " TEXT NOT NULL, "
                + DbHelperPushMessage.COL_MESSAGE_ID + " TEXT NOT NULL, "
                + "PRIMARY KEY (" + DbHelperPushMessage.COL_USER_ID + ", "
                + DbHelperPushMessage.COL_MESSAGE_ID + "))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
