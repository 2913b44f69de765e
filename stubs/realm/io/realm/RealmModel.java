// In-memory stand-in for the Realm object store (io.realm), whose library needs Android native
// code: marks a class whose objects Realm stores.
package io.realm;

public interface RealmModel {
}
