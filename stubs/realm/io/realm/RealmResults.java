// In-memory stand-in for the Realm object store (io.realm), whose library needs Android native
// code: the live results of a query, through which the matched objects can be deleted.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final RealmQuery<E> mQuery;

    RealmResults(RealmQuery<E> query) {
        mQuery = query;
    }

    @Override
    public E get(int location) {
        return mQuery.list().get(location);
    }

    @Override
    public int size() {
        return mQuery.list().size();
    }

    /**
     * Deletes the object at the given position from the store. Must run inside a write transaction.
     */
    public void deleteFromRealm(int location) {
        Realm.checkInTransaction();
        Realm.delete(get(location));
    }

    /**
     * Deletes every matched object from the store. Must run inside a write transaction.
     *
     * @return true if something was deleted
     */
    public boolean deleteAllFromRealm() {
        Realm.checkInTransaction();
        List<E> list = mQuery.list();
        for (E object : list) {
            Realm.delete(object);
        }
        return !list.isEmpty();
    }

    /**
     * @return true if there was a first object to delete
     */
    public boolean deleteFirstFromRealm() {
        Realm.checkInTransaction();
        List<E> list = mQuery.list();
        if (list.isEmpty()) {
            return false;
        }
        Realm.delete(list.get(0));
        return true;
    }

    /**
     * @return true if there was a last object to delete
     */
    public boolean deleteLastFromRealm() {
        Realm.checkInTransaction();
        List<E> list = mQuery.list();
        if (list.isEmpty()) {
            return false;
        }
        Realm.delete(list.get(list.size() - 1));
        return true;
    }
}
