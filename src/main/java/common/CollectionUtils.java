package common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Null-safe helpers for lists.
 */
public class CollectionUtils {

    /**
     * True when collection is not null and holds at least one element.
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /**
     * A new list with the elements of list, so later changes to either do not touch the other; an
     * empty list for null.
     */
    public static <T> List<T> copyOf(List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }
}
