package com.evmerel.account.base;

/**
 * Told one account value at a time: its key, value and label, and whether it came from the cache.
 */
public interface OnAccountDataListener {
    /**
     * isCache is true when the value came from the cache, not a fresh fetch.
     */
    void onAccountInfo(String key, String value, String label, boolean isCache);
}
