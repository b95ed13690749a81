/*
 * Copies an array into a new ArrayList sized to its length and returns a read-only view of it; any
 * null element throws NullPointerException before a list is returned.
 */
package app.permission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class UnmodifiableLists {
    public static List toUnmodifiableList(Object[] objects) {
        ArrayList<Object> list = new ArrayList<>(objects.length);
        for (Object object : objects) {
            list.add(Objects.requireNonNull(object));
        }
        return Collections.unmodifiableList(list);
    }
}
