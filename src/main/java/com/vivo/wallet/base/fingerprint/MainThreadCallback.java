/*
 * Wraps an OnFingerPrintCallback as a FingerPrintListener and forwards each event to it on the
 * main thread. Every event posts a Runnable to a new Handler bound to the main Looper, so delivery
 * is deferred even when the event fires on the main thread already. The event arguments are
 * captured by the Runnable and passed on unchanged. Success and failure go to the wrapped callback
 * directly. Cancel and help are forwarded only when the wrapped object also implements
 * FingerPrintListener, since OnFingerPrintCallback declares neither.
 */
package com.vivo.wallet.base.fingerprint;

import android.os.Handler;
import android.os.Looper;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.fingerprint.FingerPrintListener;

/**
 * FileName: MainThreadCallback
 * Description: 把回调切换到主线程，以保证后面调用者的回调在主线程；
 *
 */
public class MainThreadCallback implements FingerPrintListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null. Each Runnable checks it when it runs, and events are dropped silently in that
     * case.
     */
    private OnFingerPrintCallback callback;

    public MainThreadCallback(OnFingerPrintCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(final byte[] data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4541, new Class[]{byte[].class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The array reference is captured as is, so changes made to it before the post runs are
        // seen by the callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4545, new Class[0], Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        });
    }

    @Override
    public void onFailed(final OnFingerPrintCallback.FaileResult result, final int errorCode, final String message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result, new Integer(errorCode), message}, this, changeQuickRedirect, false, 4540, new Class[]{OnFingerPrintCallback.FaileResult.class, Integer.TYPE, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // errorCode and message are captured final, so the values from the time of the call are
        // delivered.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4544, new Class[0], Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onFailed(result, errorCode, message);
                }
            }
        });
    }

    @Override
    public void onCancel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4542, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4546, new Class[0], Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                // OnFingerPrintCallback has no onCancel, so a plain implementation of it never
                // hears about a cancel.
                if (callback != null && callback instanceof FingerPrintListener) {
                    FingerPrintListener listener = (FingerPrintListener) callback;
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    public void onHelp() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4543, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4547, new Class[0], Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                // Same rule as onCancel: help events reach only wrapped objects that also
                // implement FingerPrintListener.
                if (callback != null && callback instanceof FingerPrintListener) {
                    FingerPrintListener listener = (FingerPrintListener) callback;
                    listener.onHelp();
                }
            }
        });
    }
}
