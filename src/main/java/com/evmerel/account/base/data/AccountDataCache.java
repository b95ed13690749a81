/*
 * Keeps one process-wide, size-bounded cache of string key/value pairs, each wrapped in a
 * CacheItem that carries a write time. putBundle copies a Bundle's usable entries in by passing
 * each to put, and put refreshes the time from the elapsed-realtime clock when it overwrites a
 * key. Readers use hasKey, getValue or isFresh; isFresh treats an entry as fresh for two seconds
 * after that time. getInstance creates the single instance with double-checked locking on the
 * volatile field.
 */
package com.evmerel.account.base.data;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LruCache;

/**
 * 缓存数据值
 */
public class AccountDataCache {
    public static volatile AccountDataCache instance;
    public LruCache<String, CacheItem> cache;

    public AccountDataCache() {
        // At most 100 entries are held; past that LruCache drops the least recently used one.
        cache = new LruCache<>(100);
    }

    public static AccountDataCache getInstance() {
        if (instance == null) {
            synchronized (AccountDataCache.class) {
                if (instance == null) {
                    instance = new AccountDataCache();
                }
            }
        }
        return instance;
    }

    /**
     * An empty or null key or value is ignored, so an entry can never be blanked. A known key
     * keeps its item and gets the new value and a fresh time.
     */
    public void put(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }

        CacheItem caches = cache.get(key);
        if (caches == null) {
            caches = new CacheItem(key, value);
            cache.put(key, caches);
        } else {
            caches.value = value;
            caches.time = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Fresh means written no more than 2000 ms before now. For example, written at 10000 and
     * checked at 11500 gives 1500, so true; checked at 12500 gives 2500, so false. A missing key
     * gives false, and a time ahead of now is rejected by the now >= time check.
     */
    public boolean isFresh(String key) {
        boolean diff = false;
        if (cache.get(key) != null) {
            CacheItem caches = cache.get(key);
            long now = SystemClock.elapsedRealtime();
            long time = caches.time;
            // 2秒内写入的值视为新鲜
            if (now >= time && now - time <= 2000L) {
                diff = true;
            }
        }
        return diff;
    }

    public void putBundle(Bundle data) {
        if (data == null || data.keySet() == null) {
            return;
        }
        for (String key : data.keySet()) {
            // The stat entry and empty values are skipped; every other entry goes through put.
            if ("stat".equals(key) || TextUtils.isEmpty(data.getString(key))) {
                continue;
            }
            put(key, data.getString(key));
        }
    }

    public boolean hasKey(String key) {
        return key != null && cache.get(key) != null;
    }

    public String getValue(String key) {
        CacheItem caches = cache.get(key);
        return (caches == null ? null : caches.value);
    }
}
