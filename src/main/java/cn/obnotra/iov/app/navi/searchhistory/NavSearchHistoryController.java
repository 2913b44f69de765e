package cn.obnotra.iov.app.navi.searchhistory;

import android.content.Context;
import android.content.SharedPreferences;

import cn.obnotra.iov.app.sys.AppHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The logged-in user's navigation search history, newest first, kept in its own preferences
 * file; the same place (name and position) is kept once of each kind, and a saved address stays
 * when older navigations drop out.
 */
public final class NavSearchHistoryController {

    private static final String PREFS_NAME = "navi_search_history";
    private static final int MAX_COUNT = 20;

    private NavSearchHistoryController() {
    }

    /**
     * Records the place first; a record of the same place and kind is replaced. A new record gets
     * the next id.
     */
    public static synchronized void addNavSearchHistoryData(Context context, NaviAddrInfo info) {
        List<NaviAddrInfo> list = getNavSearchHistoryData(context);
        long nextId = 1;
        Iterator<NaviAddrInfo> it = list.iterator();
        while (it.hasNext()) {
            NaviAddrInfo old = it.next();
            nextId = Math.max(nextId, old.id + 1);
            if (old.type == info.type && old.lat == info.lat && old.lng == info.lng
                    && (old.name == null ? info.name == null : old.name.equals(info.name))) {
                it.remove();
                if (info.id < 0) {
                    info.id = old.id;
                }
            }
        }
        if (info.id < 0) {
            info.id = nextId;
        }
        list.add(0, info);
        for (int i = list.size() - 1; i > 0 && list.size() > MAX_COUNT; i--) {
            if (list.get(i).type == 2) {
                list.remove(i);
            }
        }
        prefs(context).edit().putString(key(), new Gson().toJson(list)).apply();
    }

    /**
     * The user's records, newest first.
     */
    public static synchronized List<NaviAddrInfo> getNavSearchHistoryData(Context context) {
        String json = prefs(context).getString(key(), null);
        List<NaviAddrInfo> list = json == null ? null
                : new Gson().<List<NaviAddrInfo>>fromJson(json, new TypeToken<List<NaviAddrInfo>>() {}.getType());
        return list == null ? new ArrayList<NaviAddrInfo>() : list;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String key() {
        return "history_" + AppHelper.getInstance().getUserId();
    }
}
