/*
 * Sorts a list in place with the given comparator through Collections.sort, which is stable.
 */
package cn.obnotra.iov.app.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts lists in place.
 */
public final class ListSortUtils {

    private ListSortUtils() {
    }

    public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
        Collections.sort(list, comparator);
    }
}
