package org.apache.weex.appfram.storage;

import java.util.Map;

/**
 * Stand-in for the Weex engine's page storage adapter (the engine is not served), under the
 * member names that the app's adapter implements: set, get, remove, length, all keys, set
 * persistent, close.
 */
public interface IWXStorageAdapter {
    interface OnResultReceivedListener {
        void onReceived(Map<String, Object> data);
    }

    void OooO0o0(String key, String value, OnResultReceivedListener listener);

    void OooO0O0(String key, OnResultReceivedListener listener);

    void OooO0o(String key, OnResultReceivedListener listener);

    void OooO0OO(OnResultReceivedListener listener);

    void OooO00o(OnResultReceivedListener listener);

    void OooO0Oo(String key, String value, OnResultReceivedListener listener);

    void close();
}
