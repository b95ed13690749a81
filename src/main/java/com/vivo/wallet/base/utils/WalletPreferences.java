/*
 * Provides a lazily created singleton that initializes one preference file for itself and a second
 * through the inner AppPreferences. Its deprecated read and write methods never use either file.
 * Each one forwards its key, its value or default, and its commit flag unchanged to the static
 * WalletStore methods.
 */
package com.vivo.wallet.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.vivo.ic.BaseLib;
import com.vivo.ic.spmanager.BaseSharePreference;

public class WalletPreferences extends BaseSharePreference {
    /**
     * Zero-length array used only as the lock object for getInstance.
     */
    private static final byte[] lock = new byte[0];
    @SuppressLint("StaticFieldLeak")
    private static volatile WalletPreferences instance;
    private Context context;
    private AppPreferences appPreferences;

    @SuppressLint("SecDev_Quality_DR_25")
    private WalletPreferences() {
        // AppPreferences is created before this object's own init call, so its file is set up
        // first.
        appPreferences = new AppPreferences();
        context = BaseLib.getContext();
        init(context, "com.vivo.wallet_preferences", false);
    }

    @Deprecated
    public static WalletPreferences getInstance() {
        if (instance == null) {
            // to avoid concurrent instantiation by multiply threads, synchronize this line.
            synchronized (lock) {
                if (instance == null) {
                    // The second null check inside the lock stops two threads that both passed the
                    // first check from each building an instance.
                    instance = new WalletPreferences();
                    return instance;
                }
            }
        }

        return instance;
    }

    @Deprecated
    public void writeInt(String key, int value, boolean commit) {
        WalletStore.putInt(key, value, commit);
    }

    @Deprecated
    public boolean readBoolean(String key, boolean defValue, boolean commit) {
        return WalletStore.getBoolean(key, defValue, commit);
    }

    @Deprecated
    public long readLong(String key, long defValue, boolean commit) {
        return WalletStore.getLong(key, defValue, commit);
    }

    @Deprecated
    public int readInt(String key, int defValue, boolean commit) {
        return WalletStore.getInt(key, defValue, commit);
    }

    @Deprecated
    public String readString(String key, String defValue, boolean commit) {
        return WalletStore.getString(key, defValue, commit);
    }

    @Deprecated
    public void writeBoolean(String key, boolean value, boolean commit) {
        WalletStore.putBoolean(key, value, commit);
    }

    @Deprecated
    public void writeLong(String key, long value, boolean commit) {
        WalletStore.putLong(key, value, commit);
    }

    @Deprecated
    public void writeString(String key, String value, boolean commit) {
        WalletStore.putString(key, value, commit);
    }

    /**
     * A non-static inner class, so each instance holds a reference to the WalletPreferences that
     * created it.
     */
    public class AppPreferences extends BaseSharePreference {
        @SuppressLint("SecDev_Quality_DR_25")
        public AppPreferences() {
            context = BaseLib.getContext();
            init(context, "com.vivo.wallet_app_preferences", false);
        }
    }
}
