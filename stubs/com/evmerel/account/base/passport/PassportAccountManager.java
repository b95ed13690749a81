/*
 * Stand-in for the passport SDK, the sign-in service that the account SDK uses on phones without
 * the account app. The service itself is not rebuilt: this keeps one account's signed-in or
 * signed-out state in memory and answers from it. Signing in takes the account of the
 * "passport.account" setting (a system property of key=value pairs joined by ';', such as
 * "username=alice;openid=o1;vivotoken=t1;phonenum=13800000000"); without it, sign-in fails and
 * the state stays signed out.
 */
package com.evmerel.account.base.passport;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PassportAccountManager {

    /** Told after every sign-in and sign-out. */
    public interface StateListener {
        void onStateChanged(boolean signedIn);
    }

    private static final PassportAccountManager INSTANCE = new PassportAccountManager();
    private final Map<String, String> account = new HashMap<>();
    private final CopyOnWriteArrayList<StateListener> listeners = new CopyOnWriteArrayList<>();
    private String countryCode;

    public static PassportAccountManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isSignedIn() {
        return account.containsKey("openid");
    }

    public synchronized String get(String key) {
        return account.get(key);
    }

    public synchronized void put(String key, String value) {
        if (isSignedIn() && key != null) {
            account.put(key, value);
        }
    }

    /**
     * Signs in the account of the "passport.account" setting; false when it is not set or names
     * no openid.
     */
    public boolean signIn() {
        Map<String, String> values = new HashMap<>();
        String setting = System.getProperty("passport.account", "");
        for (String pair : setting.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        if (!values.containsKey("openid")) {
            return false;
        }
        synchronized (this) {
            account.clear();
            account.putAll(values);
        }
        notifyListeners(true);
        return true;
    }

    public void signOut() {
        boolean wasSignedIn;
        synchronized (this) {
            wasSignedIn = isSignedIn();
            account.clear();
        }
        if (wasSignedIn) {
            notifyListeners(false);
        }
    }

    public void setCountryConfig(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryConfig() {
        return countryCode;
    }

    public void addListener(StateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(StateListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners(boolean signedIn) {
        for (StateListener listener : listeners) {
            listener.onStateChanged(signedIn);
        }
    }
}
