package com.vivo.ic.spmanager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file that subclasses open with init and read and write by key.
 */
public class BaseSharePreference {
    private SharedPreferences preferences;

    protected void init(Context context, String name, boolean multiProcess) {
        // init must run before getLong or putLong, which otherwise fail on the null preferences.
        preferences = context.getSharedPreferences(name, multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        // apply writes to disk in the background, and the new value is readable at once through
        // this object.
        preferences.edit().putLong(key, value).apply();
    }
}
