/*
 * Keeps one string in memory with a lifetime. putValue stamps the time, and getValue hands the
 * string back until maxAge milliseconds have passed.
 */
package com.vivo.dfpsdk.utils;

import android.content.Context;

public final class ExpiringCache {
    private long maxAge = 0;
    private String value = null;
    private long timestamp = 0;
    private int version;
    protected final Context appContext;
    protected final String key;

    public ExpiringCache(Context context, String key) {
        appContext = context.getApplicationContext();
        this.key = key;
    }

    /**
     * 缓存存在时间，单位毫秒
     */
    public long getMaxAge() {
        return maxAge;
    }

    public String getValue() {
        // A max age of 0, the default, turns the cache off, so every read misses.
        if (getMaxAge() == 0) {
            return null;
        }

        if (value == null) {
            return null;
        }

        // 缓存有效期
        if ((System.currentTimeMillis() - timestamp) > getMaxAge()) {
            value = null;
            return null;
        }
        return value;
    }

    /**
     * 缓存版本，非持久化缓存
     */
    public int getVersion() {
        return version;
    }

    public String getKey() {
        return key;
    }

    public void putValue(String value) {
        this.timestamp = System.currentTimeMillis();
        this.value = value;
    }

    public void setMaxAge(long maxAge) {
        // Negative ages are ignored, keeping the previous setting.
        if (maxAge >= 0) {
            this.maxAge = maxAge;
        }
    }

}
