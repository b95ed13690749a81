/*
 * Backs Weex's storage module with an MMKV store named weex, opened when each adapter's field is
 * initialized. Every operation answers its listener with a two-entry map of result and data, using
 * the string undefined where there is no value. Read and count operations do nothing without a
 * listener, while writes and removals still change the store without one. OooO0Oo routes to
 * OooO0o0, so both store values the same way.
 */
package app.calbeno.weex;

import android.util.ArrayMap;

import com.tencent.mmkv.MMKV;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import org.apache.weex.appfram.storage.IWXStorageAdapter;

public class WeexStorageAdapter implements IWXStorageAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Opened through getStorage during construction, so a patched getStorage can supply a
     * different store.
     */
    private final MMKV kvStore = getStorage();

    @Override
    public void OooO00o(IWXStorageAdapter.OnResultReceivedListener listener) {
        // The data entry is the key array, or an empty string when MMKV returns null.
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 13900, new Class[]{IWXStorageAdapter.OnResultReceivedListener.class}, Void.TYPE).isSupported && listener != null) {
            Object keys = this.kvStore.allKeys();
            ArrayMap arrayMap = new ArrayMap(2);
            arrayMap.put("result", "success");
            arrayMap.put("data", keys == null ? "" : keys);
            listener.onReceived(arrayMap);
        }
    }

    @Override
    public void OooO0o0(String key, String value, IWXStorageAdapter.OnResultReceivedListener listener) {
        if (!PatchProxy.proxy(new Object[]{key, value, listener}, this, changeQuickRedirect, false, 13896, new Class[]{String.class, String.class, IWXStorageAdapter.OnResultReceivedListener.class}, Void.TYPE).isSupported) {
            // The write happens even without a listener. The reply is failure with empty data when
            // MMKV's encode returns false, and success with undefined otherwise.
            boolean isSuccess = this.kvStore.encode(key, value);
            if (listener != null) {
                ArrayMap arrayMap = new ArrayMap(2);
                arrayMap.put("result", isSuccess ? "success" : "failure");
                arrayMap.put("data", isSuccess ? "undefined" : "");
                listener.onReceived(arrayMap);
            }
        }
    }

    @Override
    public void OooO0O0(String key, IWXStorageAdapter.OnResultReceivedListener listener) {
        if (!PatchProxy.proxy(new Object[]{key, listener}, this, changeQuickRedirect, false, 13897, new Class[]{String.class, IWXStorageAdapter.OnResultReceivedListener.class}, Void.TYPE).isSupported && listener != null) {
            // A missing key still reports success, with data set to the string undefined rather
            // than null.
            String value = this.kvStore.decodeString(key);
            ArrayMap arrayMap = new ArrayMap(2);
            arrayMap.put("result", "success");
            arrayMap.put("data", value == null ? "undefined" : value);
            listener.onReceived(arrayMap);
        }
    }

    @Override
    public void OooO0OO(IWXStorageAdapter.OnResultReceivedListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 13899, new Class[]{IWXStorageAdapter.OnResultReceivedListener.class}, Void.TYPE).isSupported && listener != null) {
            String[] keys = this.kvStore.allKeys();
            // Reports the key count, which is 0 when MMKV returns no key array.
            int length = keys == null ? 0 : keys.length;
            ArrayMap arrayMap = new ArrayMap(2);
            arrayMap.put("result", "success");
            arrayMap.put("data", Integer.valueOf(length));
            listener.onReceived(arrayMap);
        }
    }

    @Override
    public void OooO0o(String key, IWXStorageAdapter.OnResultReceivedListener listener) {
        if (!PatchProxy.proxy(new Object[]{key, listener}, this, changeQuickRedirect, false, 13898, new Class[]{String.class, IWXStorageAdapter.OnResultReceivedListener.class}, Void.TYPE).isSupported) {
            // The removal result is not checked, so the reply is always success, even for a key
            // that was never stored.
            this.kvStore.removeValueForKey(key);
            if (listener != null) {
                ArrayMap arrayMap = new ArrayMap(2);
                arrayMap.put("result", "success");
                arrayMap.put("data", "undefined");
                listener.onReceived(arrayMap);
            }
        }
    }

    @Override
    public void OooO0Oo(String key, String value, IWXStorageAdapter.OnResultReceivedListener listener) {
        if (!PatchProxy.proxy(new Object[]{key, value, listener}, this, changeQuickRedirect, false, 13901, new Class[]{String.class, String.class, IWXStorageAdapter.OnResultReceivedListener.class}, Void.TYPE).isSupported) {
            // Delegates to OooO0o0 unchanged, so its reply also reflects MMKV's encode result.
            OooO0o0(key, value, listener);
        }
    }

    /**
     * Nothing is released here; the MMKV instance stays in use for the adapter's lifetime.
     */
    @Override
    public void close() {
    }

    /**
     * MMKV.mmkvWithID opens the store with id weex, or returns it if it is already open; the patch
     * hook can return a different instance.
     */
    public MMKV getStorage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13902, new Class[0], MMKV.class);
        if (proxy.isSupported) {
            return (MMKV) proxy.result;
        }
        return MMKV.mmkvWithID("weex");
    }
}
