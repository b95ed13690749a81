package com.evmerel.account.base.listener;

/**
 * A pending request whose listener can be dropped before its result comes.
 */
public interface UnRegisterble {
    /**
     * After this call, the pending result is dropped instead of delivered.
     */
    void unregisterListener();
}
