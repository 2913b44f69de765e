package cn.zenrenex.kartor.app.utils.data;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class RealmDbUtils {

    private static Handler sWatcherHandler;
    private static final HandlerThread sWatcherThread = new HandlerThread("RealmWatcherThread");
    private static final Runnable sWatcherRunnable = RealmDbUtils::watchRealmInstance;
    /**
     * Keyed by thread. Every access synchronizes on this map, since callers and the watcher thread
     * touch it concurrently.
     */
    private static final HashMap<Thread, Realm> sRealms = new HashMap<>();

    private static void watchRealmInstance() {
        //closes the Realm instances of threads that are no longer alive
        //and schedules the next check

        autoCloseRealm();
        // Reschedules itself, so the sweep repeats every 10000 ms for as long as the watcher
        // thread runs.
        sWatcherHandler.postDelayed(sWatcherRunnable, 10000);
    }

    private static void autoCloseRealm() {
        synchronized (sRealms) {
            Iterator<Map.Entry<Thread, Realm>> iterator = sRealms.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Thread, Realm> entry = iterator.next();
                if (!entry.getKey().isAlive()) {
                    // A Realm can only be closed on the thread that opened it; once that thread has
                    // ended the close is refused, and the entry is simply dropped.
                    try {
                        entry.getValue().close();
                    } catch (IllegalStateException ignored) {
                    }
                    iterator.remove();
                }
            }
        }
    }

    public static void init(Context context) {
        Realm.init(context);

        // init is meant to run once: starting the HandlerThread a second time throws
        // IllegalThreadStateException.
        sWatcherThread.start();
        sWatcherHandler = new Handler(sWatcherThread.getLooper());
        // sWatcherHandler is assigned first because watchRealmInstance posts through it. The first
        // sweep runs on the caller's thread.
        sWatcherRunnable.run();
    }

    // one cached Realm instance per thread
    private static Realm realm() {
        synchronized (sRealms) {
            Thread thread = Thread.currentThread();
            if (sRealms.containsKey(thread)) {
                return sRealms.get(thread);
            } else {
                // Sweeping here as well keeps Realms of dead threads from piling up between the
                // timed sweeps.
                autoCloseRealm();
                Realm realm = Realm.getDefaultInstance();
                sRealms.put(thread, realm);
                return realm;
            }
        }
    }

    public static <T extends RealmModel> RealmQuery<T> where(Class<T> clazz) {
        return realm().where(clazz);
    }

    /**
     * run the given changes inside a write transaction
     *
     * @param model the changes to run
     */
    public static void update(Runnable model) {
        write(model);
    }

    /**
     * insert model to db
     *
     * @param model model
     */
    public static void insert(RealmModel model) {
        write(realm -> realm.insert(model));
    }

    /**
     * insert or update model to db
     *
     * @param model model
     */
    public static void insertOrUpdate(RealmModel model) {
        write(realm -> realm.insertOrUpdate(model));
    }

    /**
     * insert models to db
     *
     * @param models models
     */
    public static void insert(Collection<? extends RealmModel> models) {
        write(realm -> realm.insert(models));
    }

    /**
     * insert or update models to db
     *
     * @param models models
     */
    public static void insertOrUpdate(Collection<? extends RealmModel> models) {
        write(realm -> realm.insertOrUpdate(models));
    }

    /**
     * copy model to db
     *
     * @param model model
     * @param <T>   model type
     * @return a copy of model from db
     */
    public static <T extends RealmModel> T copy(T model) {
        // The list holds the lambda's result. executeTransaction runs the lambda synchronously, so
        // it is filled by the time get(0) runs.
        ArrayList<T> arrayList = new ArrayList<>();
        write(realm -> arrayList.add(realm.copyToRealm(model)));
        return arrayList.get(0);
    }

    public static <T extends RealmModel> T copyOrUpdate(T model) {
        ArrayList<T> arrayList = new ArrayList<>();
        write(realm -> arrayList.add(realm.copyToRealmOrUpdate(model)));
        return arrayList.get(0);
    }

    public static <T extends RealmModel> List<T> copy(Iterable<T> models) {
        ArrayList<List<T>> arrayList = new ArrayList<>();
        write(realm -> arrayList.add(realm.copyToRealm(models)));
        return arrayList.get(0);
    }

    public static <T extends RealmModel> List<T> copyOrUpdate(Iterable<T> models) {
        ArrayList<List<T>> arrayList = new ArrayList<>();
        write(realm -> arrayList.add(realm.copyToRealmOrUpdate(models)));
        return arrayList.get(0);
    }

    /**
     * delete model from db
     *
     * @param model the model
     */
    public static void delete(RealmObject model) {
        write(model::deleteFromRealm);
    }

    public static void delete(RealmResults<?> models, int index) {
        write(() -> models.deleteFromRealm(index));
    }

    public static void deleteAll(RealmResults<?> models) {
        write(models::deleteAllFromRealm);
    }

    public static void deleteFirst(RealmResults<?> models) {
        write(models::deleteFirstFromRealm);
    }

    public static void deleteLast(RealmResults<?> models) {
        write(models::deleteLastFromRealm);
    }

    private static void write(Realm.Transaction writable) {
        // Uses the calling thread's cached Realm, so returned managed objects belong to that
        // thread.
        realm().executeTransaction(writable);
    }

    private static void write(Runnable runnable) {
        // The Realm argument is ignored, but the runnable still executes inside this thread's
        // transaction.
        write(realm -> runnable.run());
    }
}
