/*
 * Holds a short-lived pre-connection window and a list of URL prefixes in a lazily created
 * process-wide singleton. startPreConnection opens the window and schedules resetRunnable on
 * ThreadUtils' handler, setPreConnected records the outcome only while the window is open, and
 * isPreConnected reports success only until the reset clears both flags. Prefixes accumulate
 * through addPreConnectUrl and are tested by matchesPreConnectUrl.
 */
package com.vivo.wallet.base.network.utils;

import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AppLog;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import thread2.ThreadUtils;

public class PreConnectManager {
    private static volatile PreConnectManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Distinct, non-empty prefixes; the copy-on-write list lets matchesPreConnectUrl iterate while
     * another thread adds.
     */
    private final CopyOnWriteArrayList<String> preConnectUrls = new CopyOnWriteArrayList<>();
    private final Runnable resetRunnable = () -> resetState();
    private boolean preConnecting = false;
    private boolean preConnected = false;

    private PreConnectManager() {
    }

    public static PreConnectManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 4785, new Class[0], PreConnectManager.class);
        if (proxy.isSupported) {
            return (PreConnectManager) proxy.result;
        }
        // Double-checked locking: the volatile field is read without the lock first, and the lock
        // guards only the first creation.
        if (instance != null) {
            return instance;
        }
        synchronized (PreConnectManager.class) {
            if (instance == null) {
                instance = new PreConnectManager();
            }
        }
        return instance;
    }

    private void resetState() {
        this.preConnecting = false;
        this.preConnected = false;
    }

    public void setPreConnected(boolean isSuccess) {
        // Results arriving before startPreConnection or after the reset are dropped, so the stored
        // flag belongs to the current window.
        if (this.preConnecting) {
            this.preConnected = isSuccess;
        }
    }

    public void addPreConnectUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4786, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(url) && !this.preConnectUrls.contains(url)) {
            this.preConnectUrls.add(url);
        }
    }

    public void startPreConnection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4788, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppLog.i("CashierInfoManager", "initPreConnection");
        // Removing the pending reset first means a second call restarts the window rather than
        // letting an earlier timer cut it short.
        ThreadUtils.getHandler().removeCallbacks(this.resetRunnable);
        this.preConnected = false;
        this.preConnecting = true;
        // the pre-connection state expires after five seconds
        ThreadUtils.getHandler().postDelayed(this.resetRunnable, 5000);
    }

    public boolean isPreConnecting() {
        return this.preConnecting;
    }

    public boolean isPreConnected() {
        // Requires both flags, so a leftover preConnected value never reports true outside an open
        // window.
        return this.preConnecting && this.preConnected;
    }

    public boolean matchesPreConnectUrl(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4787, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!TextUtils.isEmpty(url) && this.preConnectUrls.size() > 0) {
            Iterator<String> it = this.preConnectUrls.iterator();
            while (it.hasNext()) {
                String next = it.next();
                // Prefix match: a stored prefix /pay matches /pay/order but not /user/pay.
                if (!TextUtils.isEmpty(next) && url.startsWith(next)) {
                    return true;
                }
            }
        }
        return false;
    }
}
