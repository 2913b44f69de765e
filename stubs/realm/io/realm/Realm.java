// In-memory stand-in for the Realm object store (io.realm), whose library needs Android native
// code: one store shared by all instances, holding copies of the inserted objects per class.
// Writes run in transactions, one at a time, and are rolled back when the transaction throws.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    /**
     * The stored (managed) objects, per class in insertion order. Also the write lock: a
     * transaction holds it from start to end.
     */
    private static final Map<Class<?>, List<RealmModel>> sStore = new HashMap<>();
    private static boolean sInitialized;

    private boolean mClosed;

    /**
     * The work of a write transaction.
     */
    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    /**
     * The context is ignored and no configuration is built, unlike Realm, which keeps the
     * application context and sets up the default configuration.
     */
    public static synchronized void init(Context context) {
        sInitialized = true;
    }

    public static synchronized Realm getDefaultInstance() {
        if (!sInitialized) {
            throw new IllegalStateException(
                    "Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        // Each call gives a new instance, with no per-thread cache, reference count or thread
        // check, unlike Realm, which hands back a counted instance usable only on the thread that
        // opened it.
        return new Realm();
    }

    public void close() {
        // Closing only marks this instance unusable and frees nothing.
        mClosed = true;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(clazz);
    }

    /**
     * Runs the transaction; if it throws, the store is put back as it was and the error rethrown.
     */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        if (Thread.holdsLock(sStore)) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        synchronized (sStore) {
            Map<Class<?>, List<RealmModel>> lists = new HashMap<>();
            Map<RealmModel, RealmModel> values = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> entry : sStore.entrySet()) {
                lists.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                for (RealmModel object : entry.getValue()) {
                    values.put(object, copyOf(object));
                }
            }
            try {
                transaction.execute(this);
            } catch (Throwable e) {
                sStore.clear();
                sStore.putAll(lists);
                for (Map.Entry<RealmModel, RealmModel> entry : values.entrySet()) {
                    copyFields(entry.getValue(), entry.getKey());
                }
                throw e;
            }
        }
    }

    public void insert(RealmModel object) {
        checkInTransaction();
        store(object, false);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        checkInTransaction();
        for (RealmModel object : objects) {
            store(object, false);
        }
    }

    public void insertOrUpdate(RealmModel object) {
        checkInTransaction();
        store(object, true);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkInTransaction();
        for (RealmModel object : objects) {
            store(object, true);
        }
    }

    /**
     * @return the stored copy, which later writes (inside transactions) change in the store
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        return store(object, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        return store(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        checkInTransaction();
        List<E> result = new ArrayList<>();
        for (E object : objects) {
            result.add(store(object, false));
        }
        return result;
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkInTransaction();
        List<E> result = new ArrayList<>();
        for (E object : objects) {
            result.add(store(object, true));
        }
        return result;
    }

    private void checkOpen() {
        if (mClosed) {
            throw new IllegalStateException(
                    "This Realm instance has already been closed, making it unusable.");
        }
    }

    static void checkInTransaction() {
        if (!Thread.holdsLock(sStore)) {
            throw new IllegalStateException(
                    "Changing Realm data can only be done from inside a transaction.");
        }
    }

    /**
     * Stores a copy of the object and returns it. An object already stored is returned as it is;
     * one whose primary key is stored updates the stored object if update is set.
     */
    @SuppressWarnings("unchecked")
    private static <E extends RealmModel> E store(E object, boolean update) {
        List<RealmModel> list = sStore.computeIfAbsent(object.getClass(), k -> new ArrayList<>());
        for (RealmModel stored : list) {
            if (stored == object) {
                return object;
            }
        }
        Field key = primaryKey(object.getClass());
        if (key != null) {
            Object id = get(key, object);
            for (RealmModel stored : list) {
                if (Objects.equals(get(key, stored), id)) {
                    if (!update) {
                        // This stub throws IllegalArgumentException here, unlike Realm, which
                        // throws RealmPrimaryKeyConstraintException.
                        throw new IllegalArgumentException("Primary key value already exists: " + id);
                    }
                    copyFields(object, stored);
                    return (E) stored;
                }
            }
        } else if (update) {
            throw new IllegalArgumentException(
                    "A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        // The stored copy can be changed outside a transaction with no check, unlike a managed
        // Realm object, which throws when written outside a write transaction.
        E copy = copyOf(object);
        list.add(copy);
        return copy;
    }

    static void delete(RealmModel object) {
        checkInTransaction();
        List<RealmModel> list = sStore.get(object.getClass());
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == object) {
                    list.remove(i);
                    return;
                }
            }
        }
        throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
    }

    /**
     * A snapshot of the stored objects of the class.
     */
    static List<RealmModel> objects(Class<?> clazz) {
        synchronized (sStore) {
            List<RealmModel> list = sStore.get(clazz);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    /**
     * The stored fields of the class and its superclasses up to RealmObject: static and transient
     * fields are not stored.
     */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void copyFields(Object from, Object to) {
        try {
            for (Field field : fields(from.getClass())) {
                field.set(to, field.get(from));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E copyOf(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            // Fields are copied by reference, so linked objects and lists are shared rather than
            // stored as well, unlike Realm's copyToRealm, which copies the whole object graph.
            copyFields(object, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
