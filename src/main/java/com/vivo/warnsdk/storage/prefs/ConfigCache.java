package com.vivo.warnsdk.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.warnsdk.manager.WarnSdkManager;

/**
 * The config that the warn server last sent, with its refresh state, kept in the app's
 * preferences so that it outlives the process.
 */
public class ConfigCache {
    /**
     * Created eagerly and holds no context; it asks the manager for one on every call.
     */
    private static final ConfigCache INSTANCE = new ConfigCache();

    public static ConfigCache getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = WarnSdkManager.getInstance().getContext();
        // Until the manager has a context this is null: reads return the default, and writes are
        // dropped without notice.
        return context == null ? null : context.getSharedPreferences("warnsdk_config", Context.MODE_PRIVATE);
    }

    public String get(String key, String defValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defValue : prefs.getString(key, defValue);
    }

    /**
     * The overload follows the default's type: get(key, 0) reads an int and get(key, 0L) a long.
     * Reading a key as a different type than it was stored with throws ClassCastException.
     */
    public long get(String key, long defValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defValue : prefs.getLong(key, defValue);
    }

    public int get(String key, int defValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defValue : prefs.getInt(key, defValue);
    }

    public void put(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply writes to disk later, but a read right after already sees the new value.
            prefs.edit().putString(key, value).apply();
        }
    }

    public void put(String key, long value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public void put(String key, int value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }
}
