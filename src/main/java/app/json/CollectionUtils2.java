/*
 * Copies a collection into a new list without its null elements, in iteration order; an empty
 * input gives an empty list.
 */
package app.json;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtils2 {

    public static <T> List<T> filterNonNull(@NonNull Collection<T> elements) {
        List<T> result = new ArrayList<>(elements.size());
        for (T element : elements) {
            if (element != null) {
                result.add(element);
            }
        }
        return result;
    }
}
