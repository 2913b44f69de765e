package cn.obnotra.iov.app.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chats' local data: the messages of each user's conversations and notices, and the car
 * permission templates of their groups. Every row is keyed by the user it belongs to.
 */
public final class OpenHelperChatData extends SQLiteOpenHelper {
    private static final String DB_NAME = "chat_data.db";
    private static final int DB_VERSION = 1;

    /**
     * Messages: one row per user and message id. box tells conversations (BOX_CHAT) from notices
     * (BOX_NOTIFY); body holds the whole message as JSON.
     */
    public static final String TABLE_MESSAGE = "chat_message";
    public static final String COL_ID = "_id";
    public static final String COL_USER_ID = "user_id";
    public static final String COL_MSG_ID = "msg_id";
    public static final String COL_GROUP_ID = "group_id";
    public static final String COL_MSG_TYPE = "msg_type";
    public static final String COL_BOX = "box";
    public static final String COL_READ_STATUS = "read_status";
    public static final String COL_SEND_TIME = "send_time";
    public static final String COL_BODY = "body";

    public static final String BOX_CHAT = "chat";
    public static final String BOX_NOTIFY = "notify";

    /**
     * Car permission templates: one row per user and template, the template as JSON.
     */
    public static final String TABLE_CAR_PERMISSION_TEMPLATE = "car_permission_template";
    public static final String COL_TEMPLATE_ID = "template_id";

    private static OpenHelperChatData sInstance;

    private final Context mContext;

    private OpenHelperChatData(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    /**
     * The helper of the running application; a new application (a new process) gets a new one.
     */
    public static synchronized OpenHelperChatData getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new OpenHelperChatData(appContext);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_MESSAGE + " ("
                + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_USER_ID + " TEXT NOT NULL, "
                + COL_MSG_ID + " TEXT NOT NULL, "
                + COL_GROUP_ID + " TEXT, "
                + COL_MSG_TYPE + " TEXT, "
                + COL_BOX + " TEXT NOT NULL, "
                + COL_READ_STATUS + " TEXT, "
                + COL_SEND_TIME + " INTEGER NOT NULL DEFAULT 0, "
                + COL_BODY + " TEXT, "
                + "UNIQUE (" + COL_USER_ID + ", " + COL_MSG_ID + "))");
        db.execSQL("CREATE TABLE " + TABLE_CAR_PERMISSION_TEMPLATE + " ("
                + COL_USER_ID + " TEXT NOT NULL, "
                + COL_TEMPLATE_ID + " TEXT NOT NULL, "
                + COL_BODY + " TEXT, "
                + "PRIMARY KEY (" + COL_USER_ID + ", " + COL_TEMPLATE_ID + "))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
