// In-memory stand-in for the Realm object store (io.realm), whose library needs Android native
// code: marks the field that identifies an object, so insertOrUpdate / copyToRealmOrUpdate can
// find the stored object to update.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
