/*
 * Wraps MMKV in static typed get, put, contains, remove and clear calls, each aimed at a store
 * named by its ID. Every method first passes its arguments to PatchProxy.proxy. When the returned
 * result reports isSupported, the method returns that result, or does nothing, instead of running
 * its own body. Otherwise the call goes through getMmkv, which opens the store via createMmkv
 * after ensureInitialized has set MMKV up from the library context if no root directory exists
 * yet. If a store cannot be opened, getters return the caller's default, while setters, remove and
 * clearStore do nothing. Overloads that take a boolean pick one of two fixed store IDs.
 */
package com.vivo.wallet.base.utils;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.HashSet;
import java.util.Set;

/**
 * mmkv 管理器
 */
public class MmkvManager {
    /**
     * Shared by all methods and handed to every PatchProxy.proxy call; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads a long from store str2 and returns j when the key is absent or the store cannot be
     * opened. For example, getLong("k", 0L, id) returns 0 if createMmkv returned null.
     */
    public static long getLong(String str, long j, String str2) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        // Primitive arguments are boxed into the array and their types listed beside them. When
        // isSupported is true, the proxy's result replaces the entire body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, new Long(j), str2}, null, patchRedirect, true, 5760, new Class[]{String.class, Long.TYPE, String.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        MMKV mmkv = getMmkv(str2);
        if (mmkv != null) {
            return mmkv.decodeLong(str, j);
        }
        return j;
    }

    /**
     * Runs initMmkv only while MMKV reports an empty root directory, so once setup succeeds each
     * call costs a single getRootDir check. If an earlier init failed and left the root empty, the
     * next store access retries it.
     */
    private static void ensureInitialized() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[0], null, patchRedirect, true, 5732, new Class[0], Void.TYPE).isSupported && TextUtils.isEmpty(MMKV.getRootDir())) {
            initMmkv(BaseLib.getContext());
        }
    }

    /**
     * z2 true reads from the app-preferences store and false from the other fixed store. Booleans
     * cross the proxy boundary as bytes 1 or 0.
     */
    public static boolean getBoolean(String str, boolean z, boolean z2) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, new Byte(z ? (byte) 1 : (byte) 0), new Byte(z2 ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 5755, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getBoolean(str, z, z2 ? "com.vivo.wallet_app_preferences" : "com.vivo.wallet_preferences");
    }

    /**
     * Returns z both for a missing key and for a store that could not be opened.
     */
    public static boolean getBoolean(String str, boolean z, String str2) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, new Byte(z ? (byte) 1 : (byte) 0), str2}, null, patchRedirect, true, 5756, new Class[]{String.class, Boolean.TYPE, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        MMKV mmkv = getMmkv(str2);
        if (mmkv != null) {
            return mmkv.decodeBool(str, z);
        }
        return z;
    }

    /**
     * Same fallback rule as getLong: f comes back whenever the store is unavailable.
     */
    public static float getFloat(String str, float f, String str2) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, new Float(f), str2}, null, patchRedirect, true, 5762, new Class[]{String.class, Float.TYPE, String.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        MMKV mmkv = getMmkv(str2);
        if (mmkv != null) {
            return mmkv.decodeFloat(str, f);
        }
        return f;
    }

    public static int getInt(String str, int i, String str2) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, new Integer(i), str2}, null, patchRedirect, true, 5758, new Class[]{String.class, Integer.TYPE, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        MMKV mmkv = getMmkv(str2);
        if (mmkv != null) {
            return mmkv.decodeInt(str, i);
        }
        return i;
    }

    /**
     * Unlike the other getters, this one wraps the store lookup and decode in a try block. Any
     * Exception is logged under the VivoMmkvManager tag and the default t is returned, so a value
     * that fails to decode reads as absent.
     */
    public static <T extends Parcelable> T getParcelable(String str, T t, Class<T> cls, String str2) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, t, cls, str2}, null, patchRedirect, true, 5771, new Class[]{String.class, Parcelable.class, Class.class, String.class}, Parcelable.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        try {
            MMKV mmkv = getMmkv(str2);
            if (mmkv != null) {
                return mmkv.decodeParcelable(str, cls, t);
            }
        } catch (Exception e) {
            LogUtils.e("VivoMmkvManager", e.getMessage());
        }
        return t;
    }

    /**
     * cls is the Set class the decoded result is built in. The caller's set is returned as is when
     * the store cannot be opened.
     */
    public static Set<String> getStringSet(String str, Set<String> set, Class<? extends Set> cls, String str2) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, set, cls, str2}, null, patchRedirect, true, 5767, new Class[]{String.class, Set.class, Class.class, String.class}, Set.class);
        if (result.isSupported) {
            return (Set) result.result;
        }
        MMKV mmkv = getMmkv(str2);
        if (mmkv != null) {
            return mmkv.decodeStringSet(str, set, cls);
        }
        return set;
    }

    public static Set<String> getStringSet(String str, Set<String> set, String str2) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, set, str2}, null, patchRedirect, true, 5766, new Class[]{String.class, Set.class, String.class}, Set.class);
        if (result.isSupported) {
            return (Set) result.result;
        }
        // Defaults the result type to HashSet and otherwise behaves exactly like the four-argument
        // overload.
        return getStringSet(str, set, HashSet.class, str2);
    }

    public static String getString(String str, String str2, boolean z) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, str2, new Byte(z ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 5753, new Class[]{String.class, String.class, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same store routing as the boolean getBoolean overload: true means the app-preferences
        // store.
        return getString(str, str2, z ? "com.vivo.wallet_app_preferences" : "com.vivo.wallet_preferences");
    }

    public static String getString(String str, String str2, String str3) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, str2, str3}, null, patchRedirect, true, 5754, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        MMKV mmkv = getMmkv(str3);
        if (mmkv != null) {
            return mmkv.decodeString(str, str2);
        }
        return str2;
    }

    /**
     * Returns the root directory from MMKV.initialize, or "" when context is null or initialize
     * throws. The exception is dropped without logging, so a failure shows only as a still-empty
     * root directory, which ensureInitialized retries later.
     */
    private static String initMmkv(Context context) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        String str = "";
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 5730, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (context == null) {
            return "";
        }
        try {
            str = MMKV.initialize(context);
            return str;
        } catch (Exception unused) {
            return str;
        }
    }

    /**
     * Returns false both for a missing key and for a store that could not be opened, so callers
     * cannot tell the two apart.
     */
    public static boolean containsKey(String str, String str2) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, str2}, null, patchRedirect, true, 5773, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        MMKV mmkv = getMmkv(str2);
        if (mmkv != null) {
            return mmkv.containsKey(str);
        }
        return false;
    }

    public static void putBoolean(String str, boolean z, boolean z2) {
        if (!PatchProxy.proxy(new Object[]{str, new Byte(z ? (byte) 1 : (byte) 0), new Byte(z2 ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5745, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            // Starts with the app-preferences ID and swaps to the other store when z2 is false,
            // matching the ternaries in the other boolean overloads.
            String str2 = "com.vivo.wallet_app_preferences";
            if (!z2) {
                str2 = "com.vivo.wallet_preferences";
            }
            putBoolean(str, z, str2);
        }
    }

    public static void putBoolean(String str, boolean z, String str2) {
        MMKV mmkv;
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        // Because of the &&, getMmkv and the assignment run only when the proxy did not handle the
        // call. A null store turns the write into a silent no-op.
        if (!PatchProxy.proxy(new Object[]{str, new Byte(z ? (byte) 1 : (byte) 0), str2}, null, patchRedirect, true, 5746, new Class[]{String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported && (mmkv = getMmkv(str2)) != null) {
            mmkv.encode(str, z);
        }
    }

    /**
     * Opens store str through MMKV.mmkvWithID with mode i and crypt key str2. Any Exception is
     * logged and null is returned, and every caller treats null as "store unavailable".
     */
    private static MMKV createMmkv(String str, String str2, int i) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        MMKV mmkv = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, str2, new Integer(i)}, null, patchRedirect, true, 5736, new Class[]{String.class, String.class, Integer.TYPE}, MMKV.class);
        if (result.isSupported) {
            return (MMKV) result.result;
        }
        try {
            // Must come before mmkvWithID, which throws if MMKV has not been initialized; without
            // it every access would fall back to defaults or drop writes.
            ensureInitialized();
            mmkv = MMKV.mmkvWithID(str, i, str2);
            return mmkv;
        } catch (Exception e) {
            LogUtils.e("VivoMmkvManager", e.getMessage());
            return mmkv;
        }
    }

    public static void putFloat(String str, float f, String str2) {
        MMKV mmkv;
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{str, new Float(f), str2}, null, patchRedirect, true, 5744, new Class[]{String.class, Float.TYPE, String.class}, Void.TYPE).isSupported && (mmkv = getMmkv(str2)) != null) {
            mmkv.encode(str, f);
        }
    }

    public static void putLong(String str, long j, boolean z) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{str, new Long(j), new Byte(z ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 5741, new Class[]{String.class, Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            // z true writes to the app-preferences store and false to the other store, the same
            // mapping the getters use, so reads and writes with the same flag hit the same store.
            putLong(str, j, z ? "com.vivo.wallet_app_preferences" : "com.vivo.wallet_preferences");
        }
    }

    public static void putInt(String str, int i, String str2) {
        MMKV mmkv;
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{str, new Integer(i), str2}, null, patchRedirect, true, 5740, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported && (mmkv = getMmkv(str2)) != null) {
            mmkv.encode(str, i);
        }
    }

    /**
     * Boolean-routed float write. Like every put, it is lost without notice if the store cannot be
     * opened.
     */
    public static void putFloat(String str, float f, boolean z) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{str, new Float(f), new Byte(z ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 5743, new Class[]{String.class, Float.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            putFloat(str, f, z ? "com.vivo.wallet_app_preferences" : "com.vivo.wallet_preferences");
        }
    }

    public static void putInt(String str, int i, boolean z) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{str, new Integer(i), new Byte(z ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 5739, new Class[]{String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            putInt(str, i, z ? "com.vivo.wallet_app_preferences" : "com.vivo.wallet_preferences");
        }
    }

    public static void putLong(String str, long j, String str2) {
        MMKV mmkv;
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{str, new Long(j), str2}, null, patchRedirect, true, 5742, new Class[]{String.class, Long.TYPE, String.class}, Void.TYPE).isSupported && (mmkv = getMmkv(str2)) != null) {
            mmkv.encode(str, j);
        }
    }

    /**
     * A Parcelable written here must be read back with getParcelable using the same class, through
     * the same store ID.
     */
    public static void putParcelable(String str, Parcelable parcelable, boolean z) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{str, parcelable, new Byte(z ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 5751, new Class[]{String.class, Parcelable.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            putParcelable(str, parcelable, z ? "com.vivo.wallet_app_preferences" : "com.vivo.wallet_preferences");
        }
    }

    public static void putParcelable(String str, Parcelable parcelable, String str2) {
        MMKV mmkv;
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{str, parcelable, str2}, null, patchRedirect, true, 5752, new Class[]{String.class, Parcelable.class, String.class}, Void.TYPE).isSupported && (mmkv = getMmkv(str2)) != null) {
            mmkv.encode(str, parcelable);
        }
    }

    public static void putStringSet(String str, Set<String> set, String str2) {
        MMKV mmkv;
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{str, set, str2}, null, patchRedirect, true, 5748, new Class[]{String.class, Set.class, String.class}, Void.TYPE).isSupported && (mmkv = getMmkv(str2)) != null) {
            // Stores the set as given; getStringSet later rebuilds it in whatever Set class its
            // caller requests.
            mmkv.encode(str, set);
        }
    }

    public static void putString(String str, String str2, String str3) {
        MMKV mmkv;
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{str, str2, str3}, null, patchRedirect, true, 5738, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported && (mmkv = getMmkv(str3)) != null) {
            mmkv.encode(str, str2);
        }
    }

    public static void putStringSet(String str, Set<String> set, boolean z) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{str, set, new Byte(z ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 5747, new Class[]{String.class, Set.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // Keep this routing aligned with getStringSet callers, which pass a store ID rather
            // than a boolean.
            putStringSet(str, set, z ? "com.vivo.wallet_app_preferences" : "com.vivo.wallet_preferences");
        }
    }

    public static void putString(String str, String str2, boolean z) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{str, str2, new Byte(z ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 5737, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            putString(str, str2, z ? "com.vivo.wallet_app_preferences" : "com.vivo.wallet_preferences");
        }
    }

    /**
     * Deletes one key; does nothing if the key is absent or the store cannot be opened.
     */
    public static void remove(String str, String str2) {
        MMKV mmkv;
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{str, str2}, null, patchRedirect, true, 5775, new Class[]{String.class, String.class}, Void.TYPE).isSupported && (mmkv = getMmkv(str2)) != null) {
            mmkv.remove(str);
        }
    }

    /**
     * Every store access funnels through here. It is the only caller of createMmkv, and it always
     * passes mode 1 and a null crypt key, so every store this class opens shares those settings.
     */
    private static MMKV getMmkv(String str) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 5735, new Class[]{String.class}, MMKV.class);
        if (result.isSupported) {
            return (MMKV) result.result;
        }
        return createMmkv(str, null, 1);
    }

    /**
     * Wipes every key in store str, not just one. Does nothing when the store cannot be opened.
     */
    public static void clearStore(String str) {
        MMKV mmkv;
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 5777, new Class[]{String.class}, Void.TYPE).isSupported && (mmkv = getMmkv(str)) != null) {
            mmkv.clearAll();
        }
    }

    /**
     * Eager setup with a caller-supplied context. It is skipped when a root directory already
     * exists, so calling it after lazy setup through ensureInitialized has no effect.
     */
    public static void initialize(Context context) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 5733, new Class[]{Context.class}, Void.TYPE).isSupported && TextUtils.isEmpty(MMKV.getRootDir())) {
            initMmkv(context);
        }
    }
}
