/*
 * Keeps a user's chat and notice messages in one SQLite table and reads them back. Each row holds
 * a few columns for filtering and sorting, plus the whole Message serialized by Gson into the body
 * column. Every read goes through query, which rebuilds each Message from that JSON and stamps it
 * with the row id. Conversation methods filter on user, chat box and group id. Notice methods
 * filter on user, notify box and message type. Read flags are changed by loading the unread rows
 * and writing each one back.
 */
package cn.obnotra.iov.app.sys;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.database.OpenHelperChatData;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The messages kept on the phone, in OpenHelperChatData: each user's conversations
 * (OpenHelperChatData.BOX_CHAT) and notices (BOX_NOTIFY). Lists come oldest first.
 */
public final class MessageData {
    /**
     * Row id breaks ties between equal send times, so messages sent in the same instant keep row
     * id order.
     */
    private static final String ORDER_OLDEST_FIRST = OpenHelperChatData.COL_SEND_TIME + " ASC, "
            + OpenHelperChatData.COL_ID + " ASC";

    private final Context mContext;
    /**
     * One Gson instance both writes the body JSON in toValues and parses it back in query, so both
     * directions use the same field mapping.
     */
    private final Gson mGson = new Gson();

    MessageData(Context context) {
        mContext = context;
    }

    /**
     * Every operation, reads included, asks the shared helper for its writable database.
     */
    private SQLiteDatabase getDatabase() {
        return OpenHelperChatData.getInstance(mContext).getWritableDatabase();
    }

    /**
     * Stores a new message in the box and sets its row id; false when the user already has a
     * message of that id (a message fetched twice is kept once).
     */
    public boolean addMessage(String userId, String box, Message message) {
        ContentValues values = toValues(message);
        values.put(OpenHelperChatData.COL_USER_ID, userId);
        values.put(OpenHelperChatData.COL_BOX, box);
        // With CONFLICT_IGNORE, a row rejected by a table constraint makes this return -1 instead
        // of throwing. In that case the message keeps whatever id it had.
        long id = getDatabase().insertWithOnConflict(OpenHelperChatData.TABLE_MESSAGE, null, values,
                SQLiteDatabase.CONFLICT_IGNORE);
        if (id == -1) {
            return false;
        }
        message.setId(id);
        return true;
    }

    /**
     * Writes the message's current state over the stored one of the same id.
     */
    public boolean updateMessage(String userId, Message message) {
        // toValues leaves out the user and box columns, so they keep their stored values. The body
        // JSON is replaced with the message's current state, including any changed read status.
        return getDatabase().update(OpenHelperChatData.TABLE_MESSAGE, toValues(message),
                OpenHelperChatData.COL_USER_ID + " = ? AND " + OpenHelperChatData.COL_MSG_ID + " = ?",
                new String[]{userId, message.msgId}) > 0;
    }

    private ContentValues toValues(Message message) {
        ContentValues values = new ContentValues();
        values.put(OpenHelperChatData.COL_MSG_ID, message.msgId);
        values.put(OpenHelperChatData.COL_GROUP_ID, message.groupId);
        values.put(OpenHelperChatData.COL_MSG_TYPE, message.msgType);
        values.put(OpenHelperChatData.COL_READ_STATUS, message.msgReadStatus);
        values.put(OpenHelperChatData.COL_SEND_TIME, message.msgSendTime);
        // The full message goes into the body as JSON, so fields without a column of their own
        // survive the round trip. The columns above duplicate some of its fields for WHERE and
        // ORDER BY.
        values.put(OpenHelperChatData.COL_BODY, mGson.toJson(message));
        return values;
    }

    /**
     * The stored message of that id, or null.
     */
    public Message getMessage(String userId, String msgId) {
        ArrayList<Message> list = query(OpenHelperChatData.COL_USER_ID + " = ? AND "
                + OpenHelperChatData.COL_MSG_ID + " = ?", new String[]{userId, msgId}, null, null);
        // Only the first matching row is returned if several share the id.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * A conversation's messages.
     */
    public ArrayList<Message> getGroupMessageList(String userId, String groupId) {
        return query(chatGroupSelection(), new String[]{userId, OpenHelperChatData.BOX_CHAT, groupId},
                ORDER_OLDEST_FIRST, null);
    }

    /**
     * A conversation's picture messages (oldest first) under "list", and under "mid" the index
     * of the one of id initMsgId (0 when none is).
     */
    public Map<String, Object> getGroupImageMessages(String userId, String groupId, String initMsgId) {
        // No conversation (a null groupId) has no pictures.
        ArrayList<Message> list = groupId == null ? new ArrayList<Message>()
                : query(chatGroupSelection() + " AND " + OpenHelperChatData.COL_MSG_TYPE + " = ?",
                new String[]{userId, OpenHelperChatData.BOX_CHAT, groupId, Message.TYPE_IMAGE}, ORDER_OLDEST_FIRST, null);
        // The loop does not stop at a match, so the last match wins; with ids a, b, a and
        // initMsgId a, mid is 2. A null or unknown initMsgId never matches, leaving 0.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).msgId.equals(initMsgId)) {
                index = i;
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("list", list);
        map.put("mid", index);
        return map;
    }

    /**
     * The latest message the user received in the conversation, or null.
     */
    public Message getLastReceiverMessage(String userId, String groupId) {
        // Loads the whole conversation oldest first, then scans backwards so the first received
        // message found is the newest.
        ArrayList<Message> list = getGroupMessageList(userId, groupId);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (Message.SOURCE_RECEIVE.equals(list.get(i).msgSource)) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * The latest message the user received in each conversation, newest first.
     */
    public ArrayList<Message> getLastReceiverMessages(String userId) {
        ArrayList<Message> last = new ArrayList<>();
        Set<String> groupIds = new HashSet<>();
        // Rows come newest first. groupIds.add returns false once a group has been seen, so only
        // each group's newest received message is kept. Sent messages are skipped without marking
        // their group, so an older received message in that group still counts.
        for (Message message : query(OpenHelperChatData.COL_USER_ID + " = ? AND " + OpenHelperChatData.COL_BOX + " = ?",
                new String[]{userId, OpenHelperChatData.BOX_CHAT},
                OpenHelperChatData.COL_SEND_TIME + " DESC, " + OpenHelperChatData.COL_ID + " DESC", null)) {
            if (Message.SOURCE_RECEIVE.equals(message.msgSource) && groupIds.add(message.groupId)) {
                last.add(message);
            }
        }
        return last;
    }

    /**
     * A page of the notices of one type, newest first.
     */
    public ArrayList<Message> getNotifyMessageList(String userId, String msgType, int start, int count) {
        // The limit is SQLite's "offset, count" form: start 20 and count 10 give the 21st to 30th
        // newest notices.
        return query(notifySelection(), new String[]{userId, OpenHelperChatData.BOX_NOTIFY, msgType},
                OpenHelperChatData.COL_SEND_TIME + " DESC, " + OpenHelperChatData.COL_ID + " DESC",
                start + ", " + count);
    }

    /**
     * Marks the conversation's unread messages read; false when none was unread.
     */
    public boolean setGroupMessageRead(String userId, String groupId) {
        return setRead(chatGroupSelection(), new String[]{userId, OpenHelperChatData.BOX_CHAT, groupId});
    }

    public boolean setNotifyMessageRead(String userId, String msgType) {
        return setRead(notifySelection(), new String[]{userId, OpenHelperChatData.BOX_NOTIFY, msgType});
    }

    /**
     * The number of unread notices of every type.
     */
    public int getNotifyUnreadCount(String userId) {
        // Counts by loading and parsing every unread notice, since query returns whole messages
        // rather than a count.
        return query(OpenHelperChatData.COL_USER_ID + " = ? AND " + OpenHelperChatData.COL_BOX + " = ? AND "
                        + OpenHelperChatData.COL_READ_STATUS + " = ?",
                new String[]{userId, OpenHelperChatData.BOX_NOTIFY, Message.READ_STATUS_UNREAD}, null, null).size();
    }

    private boolean setRead(String selection, String[] args) {
        boolean changed = false;
        // The unread status is appended as the last argument to match the extra " = ?" added at
        // the end of the selection.
        for (Message message : query(selection + " AND " + OpenHelperChatData.COL_READ_STATUS + " = ?",
                append(args, Message.READ_STATUS_UNREAD), null, null)) {
            message.msgReadStatus = Message.READ_STATUS_READ;
            // Uses |= so one successful update makes the result true even if later ones fail.
            changed |= updateMessage(userId(args), message);
        }
        return changed;
    }

    /**
     * Deletes the conversation's messages; the number deleted.
     */
    public int deleteGroupMessages(String userId, String groupId) {
        // Shares its selection with getGroupMessageList, so it removes exactly the messages that
        // method lists.
        return getDatabase().delete(OpenHelperChatData.TABLE_MESSAGE, chatGroupSelection(),
                new String[]{userId, OpenHelperChatData.BOX_CHAT, groupId});
    }

    /**
     * Deletes one stored message; the number deleted.
     */
    public int deleteMessage(String userId, String msgId) {
        return getDatabase().delete(OpenHelperChatData.TABLE_MESSAGE, OpenHelperChatData.COL_USER_ID + " = ? AND "
                + OpenHelperChatData.COL_MSG_ID + " = ?", new String[]{userId, msgId});
    }

    public int deleteNotifyMessages(String userId, String msgType) {
        // Removes every notice of the type for the user, read or not.
        return getDatabase().delete(OpenHelperChatData.TABLE_MESSAGE, notifySelection(),
                new String[]{userId, OpenHelperChatData.BOX_NOTIFY, msgType});
    }

    private static String chatGroupSelection() {
        return OpenHelperChatData.COL_USER_ID + " = ? AND " + OpenHelperChatData.COL_BOX + " = ? AND "
                + OpenHelperChatData.COL_GROUP_ID + " = ?";
    }

    private static String notifySelection() {
        return OpenHelperChatData.COL_USER_ID + " = ? AND " + OpenHelperChatData.COL_BOX + " = ? AND "
                + OpenHelperChatData.COL_MSG_TYPE + " = ?";
    }

    /**
     * Both selections put the user id as their first placeholder, so args[0] is always it for
     * callers of setRead.
     */
    private static String userId(String[] args) {
        return args[0];
    }

    private static String[] append(String[] args, String arg) {
        String[] all = new String[args.length + 1];
        System.arraycopy(args, 0, all, 0, args.length);
        all[args.length] = arg;
        return all;
    }

    /**
     * A null orderBy or limit leaves the rows in SQLite's default order or unlimited.
     */
    private ArrayList<Message> query(String selection, String[] args, String orderBy, String limit) {
        ArrayList<Message> list = new ArrayList<>();
        Cursor cursor = getDatabase().query(OpenHelperChatData.TABLE_MESSAGE,
                new String[]{OpenHelperChatData.COL_ID, OpenHelperChatData.COL_BODY},
                selection, args, null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                // Column 1 is the body and column 0 the row id, in the order of the projection
                // above.
                Message message = mGson.fromJson(cursor.getString(1), Message.class);
                message.setId(cursor.getLong(0));
                list.add(message);
            }
        } finally {
            // Closing in finally releases the cursor even when Gson fails to parse a body.
            cursor.close();
        }
        return list;
    }
}
