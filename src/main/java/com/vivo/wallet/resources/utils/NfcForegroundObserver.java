/*
 * Gives an activity NFC foreground dispatch for as long as it is in the foreground. register
 * attaches an observer only when the activity is non-null and the device has an NFC adapter. The
 * observer enables dispatch on each resume and disables it on each pause, so enabling and
 * disabling alternate with the activity lifecycle.
 */
package com.vivo.wallet.resources.utils;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

public class NfcForegroundObserver implements LifecycleObserver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FragmentActivity activity;
    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;

    public static void register(FragmentActivity fragmentActivity) {
        if (PatchProxy.proxy(new Object[]{fragmentActivity}, null, changeQuickRedirect, true, 12108, new Class[]{FragmentActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (fragmentActivity != null) {
            // getDefaultAdapter returns null on devices without NFC, and in that case nothing is
            // registered.
            NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(fragmentActivity);
            if (defaultAdapter != null) {
                fragmentActivity.getLifecycle().addObserver(new NfcForegroundObserver(fragmentActivity, defaultAdapter));
            }
        }
    }

    private NfcForegroundObserver(FragmentActivity fragmentActivity, NfcAdapter nfcAdapter) {
        this.activity = fragmentActivity;
        this.nfcAdapter = nfcAdapter;
        // The intent targets the activity's own class, so tags found while dispatch is on are
        // delivered back to this same activity; the request code is 0.
        this.pendingIntent = PendingIntent.getActivity(fragmentActivity, 0, new Intent(this.activity, this.activity.getClass()).addFlags(536870912), 67108864);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.nfcAdapter.disableForegroundDispatch(this.activity);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Null filters and tech lists act as a wildcard, so the activity receives every tag that
        // is discovered.
        this.nfcAdapter.enableForegroundDispatch(this.activity, this.pendingIntent, null, null);
    }
}
