package cn.obnotra.iov.app.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.obnotra.iov.app.data.content.PushMessage;

/**
 * The push_message table of OpenHelperUserData: the ids of the push messages each user has
 * received, so that a message that arrives again through another channel is not shown twice.
 */
public final class DbHelperPushMessage {
    public static final String TABLE_NAME = "push_message";

    public static final String COL_USER_ID = "user_id";
    public static final String COL_MESSAGE_ID = "message_id";

    private DbHelperPushMessage() {
    }

    private static SQLiteDatabase getDatabase() {
        return OpenHelperUserData.getInstance().getWritableDatabase();
    }

    /**
     * The user's record of the message, or null when the user has not received it.
     */
    public static PushMessage getMessage(String userId, String messageId) {
        try (Cursor cursor = getDatabase().query(TABLE_NAME, new String[]{COL_USER_ID, COL_MESSAGE_ID},
                COL_USER_ID + " = ? AND " + COL_MESSAGE_ID + " = ?", new String[]{userId, messageId},
                null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            PushMessage message = new PushMessage();
            message.userId = cursor.getString(0);
            message.messageId = cursor.getString(1);
            return message;
        }
    }

    /**
     * Records that the user received the message. False when no row was added, which includes a
     * message the user already has.
     */
    public static boolean insertMessage(String userId, String messageId) {
        ContentValues values = new ContentValues();
        values.put(COL_USER_ID, userId);
        values.put(COL_MESSAGE_ID, messageId);
        return getDatabase().insertWithOnConflict(TABLE_NAME, null, values,
                SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }
}
