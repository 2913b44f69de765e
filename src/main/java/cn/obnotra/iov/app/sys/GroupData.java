package cn.obnotra.iov.app.sys;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.obnotra.iov.app.data.content.CircleCarPermissionTemplate;
import cn.obnotra.iov.app.data.database.OpenHelperChatData;
import cn.obnotra.iov.app.webapi.task.GetGroupInfoAndMemberTask;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * The groups' local data, keyed by user id: car permission templates (in OpenHelperChatData) and
 * the groups' details as last fetched.
 */
public final class GroupData {
    private final Context mContext;
    private final Gson mGson = new Gson();
    /**
     * The groups' details as last fetched, by user id and group id; kept while the app runs.
     */
    private final Map<String, GetGroupInfoAndMemberTask.ResJO.Result> mGroupInfos = new HashMap<>();

    GroupData(Context context) {
        mContext = context;
    }

    private SQLiteDatabase getDatabase() {
        return OpenHelperChatData.getInstance(mContext).getWritableDatabase();
    }

    /**
     * Stores the template, replacing the user's earlier one of the same id; false when it could
     * not be written.
     */
    public boolean saveCircleCarPermissionTemplate(String userId, CircleCarPermissionTemplate template) {
        ContentValues values = new ContentValues();
        values.put(OpenHelperChatData.COL_USER_ID, userId);
        values.put(OpenHelperChatData.COL_TEMPLATE_ID, template.templateId);
        values.put(OpenHelperChatData.COL_BODY, mGson.toJson(template));
        return getDatabase().insertWithOnConflict(OpenHelperChatData.TABLE_CAR_PERMISSION_TEMPLATE, null,
                values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    /**
     * The user's stored template of the id, or null.
     */
    public CircleCarPermissionTemplate getCircleCarPermissionTemplate(String userId, String templateId) {
        try (Cursor cursor = getDatabase().query(OpenHelperChatData.TABLE_CAR_PERMISSION_TEMPLATE,
                new String[]{OpenHelperChatData.COL_BODY}, OpenHelperChatData.COL_USER_ID + " = ? AND "
                        + OpenHelperChatData.COL_TEMPLATE_ID + " = ?", new String[]{userId, templateId}, null, null, null)) {
            return cursor.moveToFirst() ? mGson.fromJson(cursor.getString(0), CircleCarPermissionTemplate.class) : null;
        }
    }

    public synchronized void saveGroupInfo(String userId, String groupId, GetGroupInfoAndMemberTask.ResJO.Result info) {
        mGroupInfos.put(userId + "/" + groupId, info);
    }

    /**
     * The group's details as last fetched, or null.
     */
    public synchronized GetGroupInfoAndMemberTask.ResJO.Result getGroupInfo(String userId, String groupId) {
        return mGroupInfos.get(userId + "/" + groupId);
    }
}
