/*
 * Typed key-value storage that writes through MmkvManager while draining older values out of
 * Android SharedPreferences files of the same name. Overloads that take a boolean flag handle it
 * in one of two ways: the getters, contains, remove and clearPreferences map it to one of two
 * fixed store names and call the name-based overload, while every put passes the flag straight to
 * MmkvManager. The name-based getters for String, boolean, long, int and float read MmkvManager
 * first. On a miss they read the SharedPreferences file, copy any value found into MmkvManager and
 * delete it from the file, so each key migrates on its first read. SharedPreferences instances are
 * opened through getPreferences and cached per name.
 */
package com.vivo.wallet.base.utils;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.text.TextUtils;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class WalletStore {
    /**
     * Every method passes this field to PatchProxy.proxy first; when the result reports
     * isSupported, that result is returned in place of the method's own logic, and otherwise the
     * body below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, shared across threads and never evicted in the code here; only getPreferences reads
     * or writes it.
     */
    private static ConcurrentHashMap<String, SharedPreferences> preferencesCache = new ConcurrentHashMap<>();

    /**
     * true selects the app-level store name and false the general one; the same mapping recurs in
     * every boolean-flag getter below, and the String-name overload does the migration.
     */
    public static String getString(String key, String defaultValue, boolean isAppPreferences) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defaultValue, Byte.valueOf(isAppPreferences ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5797, new Class[]{String.class, String.class, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getString(key, defaultValue, isAppPreferences ? "com.vivo.wallet_app_preferences" : "com.vivo.wallet_preferences");
    }

    /**
     * Sets are written only through MmkvManager, and getStringSet reads only MmkvManager too, so
     * unlike the scalar types there is no SharedPreferences fallback for them.
     */
    public static void putStringSet(String key, Set<String> value, boolean isAppPreferences) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value, Byte.valueOf(isAppPreferences ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5795, new Class[]{String.class, Set.class, Boolean.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        MmkvManager.putStringSet(key, value, isAppPreferences);
    }

    public static Set<String> getStringSet(String key, Set<String> defaultValue, boolean isAppPreferences) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defaultValue, Byte.valueOf(isAppPreferences ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5809, new Class[]{String.class, Set.class, Boolean.TYPE}, Set.class);
        if (proxy.isSupported) {
            return (Set) proxy.result;
        }
        return getStringSet(key, defaultValue, isAppPreferences ? "com.vivo.wallet_app_preferences" : "com.vivo.wallet_preferences");
    }

    public static Set<String> getStringSet(String key, Set<String> defaultValue, String preferenceName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defaultValue, preferenceName}, null, changeQuickRedirect, true, 5810, new Class[]{String.class, Set.class, String.class}, Set.class);
        if (proxy.isSupported) {
            return (Set) proxy.result;
        }
        // No SharedPreferences lookup or migration happens for Sets; the result is whatever
        // MmkvManager returns for this name.
        return MmkvManager.getStringSet(key, defaultValue, preferenceName);
    }

    /**
     * Put methods hand isAppPreferences to MmkvManager unchanged, whereas the getters turn it into
     * a store name before delegating.
     */
    public static void putParcelable(String key, Parcelable value, boolean isAppPreferences) {
        if (PatchProxy.proxy(new Object[]{key, value, Byte.valueOf(isAppPreferences ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5793, new Class[]{String.class, Parcelable.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MmkvManager.putParcelable(key, value, isAppPreferences);
    }

    /**
     * Both Parcelable getters go to MmkvManager alone; cls and defaultValue pass through untouched
     * to the name overload.
     */
    public static <T extends Parcelable> T getParcelable(String key, T defaultValue, Class<T> cls, boolean isAppPreferences) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defaultValue, cls, Byte.valueOf(isAppPreferences ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5813, new Class[]{String.class, Parcelable.class, Class.class, Boolean.TYPE}, Parcelable.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        return getParcelable(key, defaultValue, cls, isAppPreferences ? "com.vivo.wallet_app_preferences" : "com.vivo.wallet_preferences");
    }

    public static <T extends Parcelable> T getParcelable(String key, T defaultValue, Class<T> cls, String preferenceName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defaultValue, cls, preferenceName}, null, changeQuickRedirect, true, 5814, new Class[]{String.class, Parcelable.class, Class.class, String.class}, Parcelable.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        return MmkvManager.getParcelable(key, defaultValue, cls, preferenceName);
    }

    /**
     * The write lands only in MmkvManager; because getInt consults MmkvManager before the
     * SharedPreferences file, an older copy left in that file stops being read once MmkvManager
     * holds the key.
     */
    public static void putInt(String key, int value, boolean isAppPreferences) {
        if (PatchProxy.proxy(new Object[]{key, Integer.valueOf(value), Byte.valueOf(isAppPreferences ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5783, new Class[]{String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MmkvManager.putInt(key, value, isAppPreferences);
    }

    public static int getInt(String key, int defaultValue, boolean isAppPreferences) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, Integer.valueOf(defaultValue), Byte.valueOf(isAppPreferences ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5801, new Class[]{String.class, Integer.TYPE, Boolean.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return getInt(key, defaultValue, isAppPreferences ? "com.vivo.wallet_app_preferences" : "com.vivo.wallet_preferences");
    }

    public static void putLong(String key, long value, boolean isAppPreferences) {
        if (PatchProxy.proxy(new Object[]{key, Long.valueOf(value), Byte.valueOf(isAppPreferences ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5785, new Class[]{String.class, Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MmkvManager.putLong(key, value, isAppPreferences);
    }

    /**
     * Routes to the name overload, which returns defaultValue only when neither MmkvManager nor
     * the SharedPreferences file has the key.
     */
    public static long getLong(String key, long defaultValue, boolean isAppPreferences) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, Long.valueOf(defaultValue), Byte.valueOf(isAppPreferences ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5803, new Class[]{String.class, Long.TYPE, Boolean.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        return getLong(key, defaultValue, isAppPreferences ? "com.vivo.wallet_app_preferences" : "com.vivo.wallet_preferences");
    }

    public static void putBoolean(String key, boolean value, boolean isAppPreferences) {
        if (PatchProxy.proxy(new Object[]{key, Byte.valueOf(value ? (byte) 1 : (byte) 0), Byte.valueOf(isAppPreferences ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5789, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MmkvManager.putBoolean(key, value, isAppPreferences);
    }

    /**
     * The flag becomes a store name here, and the name overload's migration then calls
     * MmkvManager.putBoolean with that name rather than with the flag.
     */
    public static boolean getBoolean(String key, boolean defaultValue, boolean isAppPreferences) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, Byte.valueOf(defaultValue ? (byte) 1 : (byte) 0), Byte.valueOf(isAppPreferences ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5799, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return getBoolean(key, defaultValue, isAppPreferences ? "com.vivo.wallet_app_preferences" : "com.vivo.wallet_preferences");
    }

    public static void putFloat(String key, float value, boolean isAppPreferences) {
        if (PatchProxy.proxy(new Object[]{key, Float.valueOf(value), Byte.valueOf(isAppPreferences ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5787, new Class[]{String.class, Float.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MmkvManager.putFloat(key, value, isAppPreferences);
    }

    public static float getFloat(String key, float defaultValue, boolean isAppPreferences) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, Float.valueOf(defaultValue), Byte.valueOf(isAppPreferences ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5805, new Class[]{String.class, Float.TYPE, Boolean.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        return getFloat(key, defaultValue, isAppPreferences ? "com.vivo.wallet_app_preferences" : "com.vivo.wallet_preferences");
    }

    /**
     * Writing a String does not remove a stale entry from the SharedPreferences file; remove is
     * the method that clears both stores.
     */
    public static void putString(String key, String value, boolean isAppPreferences) {
        if (PatchProxy.proxy(new Object[]{key, value, Byte.valueOf(isAppPreferences ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5781, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MmkvManager.putString(key, value, isAppPreferences);
    }

    public static boolean contains(String key, boolean isAppPreferences) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, Byte.valueOf(isAppPreferences ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5815, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return contains(key, isAppPreferences ? "com.vivo.wallet_app_preferences" : "com.vivo.wallet_preferences");
    }

    public static boolean contains(String key, String preferenceName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, preferenceName}, null, changeQuickRedirect, true, 5816, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Empty key or store name gives false; otherwise the key counts as present if MmkvManager
        // has it or the SharedPreferences file still holds an unmigrated copy. Passing null lets
        // containsKey look the file up by name.
        return !TextUtils.isEmpty(key) && !TextUtils.isEmpty(preferenceName) && (MmkvManager.containsKey(key, preferenceName) || containsKey(null, key, preferenceName));
    }

    /**
     * Maps the flag to a name so that both MmkvManager and the SharedPreferences file of that name
     * lose the key.
     */
    public static void remove(String key, boolean isAppPreferences) {
        if (PatchProxy.proxy(new Object[]{key, Byte.valueOf(isAppPreferences ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5817, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        remove(key, isAppPreferences ? "com.vivo.wallet_app_preferences" : "com.vivo.wallet_preferences");
    }

    public static void clearPreferences(boolean isAppPreferences) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isAppPreferences ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5819, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        clearPreferences(isAppPreferences ? "com.vivo.wallet_app_preferences" : "com.vivo.wallet_preferences");
    }

    /**
     * Returns null for an empty name or while BaseLib has no context, and callers treat that null
     * as an empty store. Otherwise it returns the cached instance, or opens the file in
     * MODE_PRIVATE (mode 0) and caches it.
     */
    private static SharedPreferences getPreferences(String preferenceName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{preferenceName}, null, changeQuickRedirect, true, 5823, new Class[]{String.class}, SharedPreferences.class);
        if (proxy.isSupported) {
            return (SharedPreferences) proxy.result;
        }
        if (TextUtils.isEmpty(preferenceName) || BaseLib.getContext() == null) {
            return null;
        }
        ConcurrentHashMap<String, SharedPreferences> concurrentHashMap = preferencesCache;
        // A hit requires a stored non-null value; any miss reopens the file and overwrites the
        // entry, so two threads missing at once both open it and the later put wins.
        if (concurrentHashMap != null && concurrentHashMap.containsKey(preferenceName) && preferencesCache.get(preferenceName) != null) {
            return preferencesCache.get(preferenceName);
        }
        SharedPreferences sharedPreferences = BaseLib.getContext().getSharedPreferences(preferenceName, 0);
        if (preferencesCache == null) {
            preferencesCache = new ConcurrentHashMap<>();
        }
        preferencesCache.put(preferenceName, sharedPreferences);
        return sharedPreferences;
    }

    /**
     * Example: "k" is missing from MmkvManager but stored as "v" in the file. defaultValue becomes
     * "v", containsKey is true, "v" is copied to MmkvManager and removed from the file, and "v" is
     * returned; the next call is answered by MmkvManager.
     */
    public static String getString(String key, String defaultValue, String preferenceName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defaultValue, preferenceName}, null, changeQuickRedirect, true, 5798, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // MmkvManager wins whenever it reports the key, even if the file still has a different
        // value for it.
        if (MmkvManager.containsKey(key, preferenceName)) {
            return MmkvManager.getString(key, defaultValue, preferenceName);
        }
        SharedPreferences preferences = getPreferences(preferenceName);
        // A null preferences (empty name or no context) keeps the caller's default, and
        // containsKey below then finds no file and returns false, so nothing is migrated.
        if (preferences != null) {
            defaultValue = preferences.getString(key, defaultValue);
        }
        // Move a value still kept in the old SharedPreferences over to MMKV
        if (containsKey(preferences, key, preferenceName)) {
            // Copy precedes removal, so a failure between the two steps leaves the value in both
            // stores rather than in neither; defaultValue now holds the file's value because the
            // key was found.
            MmkvManager.putString(key, defaultValue, preferenceName);
            removeKey(preferences, key, preferenceName);
        }
        return defaultValue;
    }

    public static void remove(String key, String preferenceName) {
        if (PatchProxy.proxy(new Object[]{key, preferenceName}, null, changeQuickRedirect, true, 5818, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Deletes from both stores; removing from MmkvManager alone would let the next getter read
        // the old file copy and migrate it back.
        MmkvManager.remove(key, preferenceName);
        removeKey(null, key, preferenceName);
    }

    /**
     * Same MmkvManager-first read and one-time migration as getString, which getLong, getInt and
     * getFloat below also follow.
     */
    public static boolean getBoolean(String key, boolean defaultValue, String preferenceName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, Byte.valueOf(defaultValue ? (byte) 1 : (byte) 0), preferenceName}, null, changeQuickRedirect, true, 5800, new Class[]{String.class, Boolean.TYPE, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (MmkvManager.containsKey(key, preferenceName)) {
            return MmkvManager.getBoolean(key, defaultValue, preferenceName);
        }
        SharedPreferences preferences = getPreferences(preferenceName);
        if (preferences != null) {
            // If the file holds this key as another type, SharedPreferences throws
            // ClassCastException, which this getter does not catch.
            defaultValue = preferences.getBoolean(key, defaultValue);
        }
        if (containsKey(preferences, key, preferenceName)) {
            MmkvManager.putBoolean(key, defaultValue, preferenceName);
            removeKey(preferences, key, preferenceName);
        }
        return defaultValue;
    }

    /**
     * Example: MmkvManager lacks "t" and the file has 1700L, so 1700 is returned, written to
     * MmkvManager with putLong and removed from the file.
     */
    public static long getLong(String key, long defaultValue, String preferenceName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, Long.valueOf(defaultValue), preferenceName}, null, changeQuickRedirect, true, 5804, new Class[]{String.class, Long.TYPE, String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        if (MmkvManager.containsKey(key, preferenceName)) {
            return MmkvManager.getLong(key, defaultValue, preferenceName);
        }
        SharedPreferences preferences = getPreferences(preferenceName);
        if (preferences != null) {
            defaultValue = preferences.getLong(key, defaultValue);
        }
        if (containsKey(preferences, key, preferenceName)) {
            MmkvManager.putLong(key, defaultValue, preferenceName);
            removeKey(preferences, key, preferenceName);
        }
        return defaultValue;
    }

    /**
     * A file value of 0 is still migrated, since the decision uses containsKey rather than a
     * comparison with defaultValue.
     */
    public static int getInt(String key, int defaultValue, String preferenceName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, Integer.valueOf(defaultValue), preferenceName}, null, changeQuickRedirect, true, 5802, new Class[]{String.class, Integer.TYPE, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (MmkvManager.containsKey(key, preferenceName)) {
            return MmkvManager.getInt(key, defaultValue, preferenceName);
        }
        SharedPreferences preferences = getPreferences(preferenceName);
        if (preferences != null) {
            defaultValue = preferences.getInt(key, defaultValue);
        }
        if (containsKey(preferences, key, preferenceName)) {
            MmkvManager.putInt(key, defaultValue, preferenceName);
            removeKey(preferences, key, preferenceName);
        }
        return defaultValue;
    }

    /**
     * With no preferences and no MmkvManager entry, the passed defaultValue is returned as is and
     * nothing is written.
     */
    public static float getFloat(String key, float defaultValue, String preferenceName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, Float.valueOf(defaultValue), preferenceName}, null, changeQuickRedirect, true, 5806, new Class[]{String.class, Float.TYPE, String.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        if (MmkvManager.containsKey(key, preferenceName)) {
            return MmkvManager.getFloat(key, defaultValue, preferenceName);
        }
        SharedPreferences preferences = getPreferences(preferenceName);
        if (preferences != null) {
            defaultValue = preferences.getFloat(key, defaultValue);
        }
        if (containsKey(preferences, key, preferenceName)) {
            MmkvManager.putFloat(key, defaultValue, preferenceName);
            removeKey(preferences, key, preferenceName);
        }
        return defaultValue;
    }

    /**
     * Empty key gives false. A null preferences argument is replaced by a lookup by name, which
     * lets contains call it without an instance; if that lookup also gives null, the answer is
     * false.
     */
    private static boolean containsKey(SharedPreferences preferences, String key, String preferenceName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{preferences, key, preferenceName}, null, changeQuickRedirect, true, 5822, new Class[]{SharedPreferences.class, String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (preferences == null) {
            preferences = getPreferences(preferenceName);
        }
        if (preferences == null) {
            return false;
        }
        return preferences.contains(key);
    }

    /**
     * Resolves preferences by name the same way when given null; apply() queues the disk write, so
     * the method returns before the file is updated while the in-memory map already lacks the key.
     */
    private static void removeKey(SharedPreferences preferences, String key, String preferenceName) {
        if (PatchProxy.proxy(new Object[]{preferences, key, preferenceName}, null, changeQuickRedirect, true, 5821, new Class[]{SharedPreferences.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (preferences == null) {
            preferences = getPreferences(preferenceName);
        }
        if (preferences == null || preferences.edit() == null) {
            return;
        }
        preferences.edit().remove(key).apply();
    }

    /**
     * Empties MmkvManager's store first and then the SharedPreferences file. Any Exception is
     * logged with its message only, and one thrown by the MmkvManager step skips clearing the
     * file.
     */
    @SuppressLint("SecDev_Quality_DR_19")
    public static void clearPreferences(final String preferenceName) {
        if (PatchProxy.proxy(new Object[]{preferenceName}, null, changeQuickRedirect, true, 5820, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            MmkvManager.clearStore(preferenceName);
            SharedPreferences preferences = getPreferences(preferenceName);
            if (preferences == null || preferences.edit() == null) {
                return;
            }
            // commit() writes synchronously, unlike removeKey's apply(), and its boolean result is
            // ignored.
            preferences.edit().clear().commit();
        } catch (Exception e) {
            LogUtils2.logError("WalletStoreManager", e.getMessage());
        }
    }
}
