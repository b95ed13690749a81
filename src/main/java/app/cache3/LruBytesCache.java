package app.cache3;

import java.util.LinkedHashMap;
import java.util.Map;

import app.renrenia.RenreNiaConfiguration;

public class LruBytesCache implements BytesCache {
    private final LinkedHashMap<String, byte[]> map;

    /**
     * Size of this cache in units. Not necessarily the number of elements.
     */
    private int size;

    public LruBytesCache() {
        map = new LinkedHashMap<>(0, 0.75f, true);
    }


    /**
     * Returns the size in bytes of a cache entry.
     */
    private int sizeOf2(String key, byte[] value) {
        return value.length;
    }

    private void trimToSize(int maxSize) {
        while (true) {
            String key;
            byte[] value;
            synchronized (this) {
                if (size < 0 || (map.isEmpty() && size != 0)) {
                    throw new IllegalStateException(getClass().getName()
                            + ".sizeOf() is reporting inconsistent results!");
                }

                if (size <= maxSize || map.isEmpty()) {
                    break;
                }

                Map.Entry<String, byte[]> toEvict = map.entrySet().iterator().next();
                if (toEvict == null) {
                    break;
                }
                key = toEvict.getKey();
                value = toEvict.getValue();
                map.remove(key);
                size -= sizeOf2(key, value);
            }
        }
    }

    @Override
    public final void put(String key, byte[] value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }

        synchronized (this) {
            size += sizeOf2(key, value);
            byte[] previous = map.put(key, value);
            if (previous != null) {
                size -= sizeOf2(key, previous);
            }
        }

        trimToSize(RenreNiaConfiguration.getInstance().getMemoryCacheSize());
    }

    @Override
    public void clear() {
        trimToSize(-1); // -1 will evict 0-sized elements
    }


    /**
     * Returns the value for {@code key} if it exists in the cache, or null.
     * A returned value is marked as the most recently used one.
     */
    @Override
    public final byte[] get(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        synchronized (this) {
            return map.get(key);
        }
    }
}
