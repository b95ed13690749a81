package galvezo.util;

import java.util.Collection;
import java.util.Map;

/**
 * Null-tolerant emptiness checks; null always counts as empty.
 */
public class CollectionUtils2 {
    /**
     * Checks whether a collection is empty, which may be null or explicitly has no items.
     *
     * @param c to check
     * @return true when empty or null
     */
    public static boolean isEmpty(Collection<?> c) {
        return !isNotEmpty(c);
    }

    /**
     * Checks whether a map is empty, which may be null or explicitly has no items.
     *
     * @param map to check
     * @return true when empty or null
     */
    public static boolean isEmpty(Map<?, ?> map) {
        return !isNotEmpty(map);
    }

    /**
     * Checks whether a collection is not empty, which may not be null and must have separate items.
     *
     * @param c to check
     * @return true when not empty
     */
    public static boolean isNotEmpty(Collection<?> c) {
        return !(c == null || c.isEmpty());
    }

    /**
     * Checks whether a map is not empty, which may not be null and must have separate items.
     *
     * @param map to check
     * @return true when not empty
     */
    public static boolean isNotEmpty(Map<?, ?> map) {
        return !(map == null || map.size() <= 0);
    }
}
