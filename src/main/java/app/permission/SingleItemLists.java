/*
 * Wraps one object in an unmodifiable one-element list; a null argument throws
 * NullPointerException.
 */
package app.permission;

import java.util.List;

public final class SingleItemLists {
    public static List singletonList(Object obj) {
        return UnmodifiableLists.toUnmodifiableList(new Object[]{obj});
    }
}
