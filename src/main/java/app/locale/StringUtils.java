/*
 * Small string helpers: a null-or-whitespace test, and a join that skips null elements.
 */
package app.locale;

import java.util.Collection;
import java.util.Iterator;

public class StringUtils {
    public static boolean isBlank(String str) {
        // Whitespace-only strings count as blank, because trim() reduces them to "".
        return str == null || "".equals(str.trim());
    }

    /**
     * Appends the separator after every non-null element, then cuts from the last separator
     * onward. For example, [a, null, b] with "," builds "a,b," and returns "a,b".
     */
    public static <T> String join(Collection<T> collection, String str) {
        if (collection == null || collection.isEmpty())
            return "";
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<T> iterator = collection.iterator();
        while (iterator.hasNext()) {
            T obj = iterator.next();
            if (obj != null)
                stringBuilder.append(obj.toString()).append(str);
        }
        int i = stringBuilder.lastIndexOf(str);
        if (-1 != i)
            stringBuilder.delete(i, stringBuilder.length());
        return stringBuilder.toString();
    }
}
