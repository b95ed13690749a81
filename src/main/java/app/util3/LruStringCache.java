/*
 * Process-wide least-recently-used string cache behind a lazily created singleton.
 */
package app.util3;

import android.util.LruCache;

public class LruStringCache {

    /**
     * LruCache counts each entry as size 1 unless sizeOf is overridden, so this holds at most 5120
     * entries, not bytes.
     */
    private final LruCache<String, String> cache = new LruCache<String, String>(5 * 1024);

    /**
     * volatile makes the double-checked locking publish a fully constructed instance.
     */
    private static volatile LruStringCache instance;

    private LruStringCache() {
    }

    public static LruStringCache getInstance() {
        if (instance == null) {
            synchronized (LruStringCache.class) {
                if (instance == null) {
                    instance = new LruStringCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when absent; LruCache rejects null keys, and for put, null values, by throwing.
     */
    public String getCached(String key) {
        return cache.get(key);
    }

    /**
     * Replaces any existing value and may evict the least recently used entry.
     */
    public void put(String key, String value) {
        cache.put(key, value);
    }

    public void clear() {
        cache.evictAll();
    }

    public void remove(String key) {
        cache.remove(key);
    }
}
