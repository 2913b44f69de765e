// In-memory stand-in for the Realm object store (io.realm), whose library needs Android native
// code: base class of stored models, which can delete themselves from the store.
package io.realm;

public abstract class RealmObject implements RealmModel {

    /**
     * Deletes this managed object from the store. Must run inside a write transaction.
     */
    public final void deleteFromRealm() {
        Realm.delete(this);
    }
}
