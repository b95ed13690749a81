/*
 * Static, process-wide key/value store kept as a list of one-entry maps, so the same key can occur
 * more than once.
 */
package com.vivo.wallet.resources.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ParamCache {
    private static List<Map<String, String>> entries = new ArrayList<>();

    public static void put(String key, String value) {
        putEntry(key, value, false);
    }

    /**
     * pAdd false first removes every entry with this key, making it a replace; true appends a
     * duplicate. E.g. putEntry("a","1",true) then putEntry("a","2",true) leaves two entries and
     * get("a") returns "1"; put("a","3") then drops both.
     */
    public static void putEntry(String key, String value, boolean pAdd) {
        if (null != entries && !entries.isEmpty()) {
            if (!pAdd) {
                removeKey(key);
            }
        }

        Map<String, String> entry = new HashMap<>();
        entry.put(key, value);
        entries.add(entry);
    }

    public static void removeKey(String key) {
        Iterator<Map<String, String>> it = entries.iterator();
        while (it.hasNext()) {
            if (it.next().containsKey(key)) {
                it.remove();
            }
        }
    }

    /**
     * Scans in insertion order and returns the first match; a missing key returns an empty string,
     * not null.
     */
    public static String get(String key) {
        for (Map<String, String> entry : entries) {
            if (entry.containsKey(key)) {
                return entry.get(key);
            }
        }

        return "";
    }
}
