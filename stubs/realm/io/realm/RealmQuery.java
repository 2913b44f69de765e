// In-memory stand-in for the Realm object store (io.realm), whose library needs Android native
// code: a query over the stored objects of one class, filtered by field values read by reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {
    private final Class<E> mClazz;
    private final List<Field> mFields = new ArrayList<>();
    private final List<Object> mValues = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        mClazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addEqualTo(fieldName, value);
    }

    /**
     * @return the live results: they are matched again against the store on every access
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    /**
     * @return the first match, or null
     */
    public E findFirst() {
        List<E> list = list();
        return list.isEmpty() ? null : list.get(0);
    }

    private RealmQuery<E> addEqualTo(String fieldName, Object value) {
        Field field = Realm.field(mClazz, fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName
                    + "' not found in class '" + mClazz.getSimpleName() + "'.");
        }
        mFields.add(field);
        mValues.add(value);
        return this;
    }

    /**
     * The stored objects that match every condition, in insertion order.
     */
    List<E> list() {
        List<E> result = new ArrayList<>();
        for (RealmModel object : Realm.objects(mClazz)) {
            if (matches(object)) {
                result.add(mClazz.cast(object));
            }
        }
        return result;
    }

    private boolean matches(RealmModel object) {
        for (int i = 0; i < mFields.size(); i++) {
            Object actual = Realm.get(mFields.get(i), object);
            Object expected = mValues.get(i);
            // an int field matches a Long value and a long field an Integer value
            boolean equal = actual instanceof Number && expected instanceof Number
                    ? ((Number) actual).longValue() == ((Number) expected).longValue()
                    : Objects.equals(actual, expected);
            if (!equal) {
                return false;
            }
        }
        return true;
    }
}
