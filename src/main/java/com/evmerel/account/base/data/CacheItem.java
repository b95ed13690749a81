package com.evmerel.account.base.data;

import android.os.SystemClock;

/**
 * One cached account value and the time it was stored, which AccountDataCache.isFresh reads.
 */
public class CacheItem {
    public final String key;
    public String value;
    public long time;

    public CacheItem(String key, String value) {
        this.key = key;
        this.value = value;
        // elapsedRealtime keeps counting during sleep and ignores wall-clock changes, so age
        // checks stay correct.
        this.time = SystemClock.elapsedRealtime();
    }
}
