/*
 * Keeps cache entries in two concurrent maps: one by key, and one by group name holding that
 * group's entries by key. store writes to both, and clear empties both.
 */
package app.web;

import app.model2.CacheEntry;

import java.util.concurrent.ConcurrentHashMap;

public class ResponseCache {
    private final ConcurrentHashMap<String, CacheEntry> responses = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, ConcurrentHashMap<String, CacheEntry>> groups = new ConcurrentHashMap<>();

    public void clear() {
        responses.clear();
        groups.clear();
    }


    public CacheEntry getResponse(String key) {
        return responses.get(key);
    }

    public boolean hasGroup(String group) {
        // True once any entry has been stored under the group, until clear runs.
        return groups.get(group) != null;
    }

    public void store(String key, String group, CacheEntry entry) {
        // A repeated key replaces the entry in the flat map; if its group differs, the old entry
        // stays under its former group.
        responses.put(key, entry);

        ConcurrentHashMap<String, CacheEntry> groupEntries = groups.get(group);
        if (groupEntries == null) {
            groupEntries = new ConcurrentHashMap<>();
            groups.put(group, groupEntries);
        }

        groupEntries.put(key, entry);
    }
}
