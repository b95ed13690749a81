/*
 * Turns OkHttp headers into a map with one string per header name. When a name has several values,
 * only the distinct ones are kept and they are joined by single spaces.
 */
package util.log;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;

public class HeaderUtils {

    public static Map<String, String> flattenHeaders(Headers headers) {
        Map<String, String> map = new HashMap<>();
        for (String name : headers.names()) {
            StringBuilder value = new StringBuilder();
            // The values pass through a HashSet, so duplicates collapse but their order is not
            // kept: values "a", "b", "a" become "a b" or "b a".
            for (String item : uniqueValues(headers.values(name))) {
                if (!TextUtils.isEmpty(value)) value.append(" ");
                value.append(item);
            }
            map.put(name, value.toString().trim());
        }
        return map;
    }

    private static Set<String> uniqueValues(List<String> values) {
        Set<String> set = new HashSet<>();
        set.addAll(values);
        return set;
    }
}
