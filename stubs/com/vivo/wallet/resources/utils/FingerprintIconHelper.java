package com.vivo.wallet.resources.utils;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for the device's under-display fingerprint icon service, which only the phone's system
 * provides. This host has no under-display sensor: attach reports ready on the main thread, the
 * helper says it does not support under-display, and its rectangle is empty.
 */
public class FingerprintIconHelper {
    public interface IconStateCallback {
        void onReady();

        void onIconStateChanged(int state);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IconStateCallback callback;

    private FingerprintIconHelper(IconStateCallback callback) {
        this.callback = callback;
    }

    public static FingerprintIconHelper attach(FragmentActivity activity, IconStateCallback callback) {
        final FingerprintIconHelper helper = new FingerprintIconHelper(callback);
        helper.handler.post(new Runnable() {
            @Override
            public void run() {
                if (helper.callback != null) {
                    helper.callback.onReady();
                }
            }
        });
        return helper;
    }

    public boolean supportsUnderDisplay() {
        return false;
    }

    public Rect getFingerprintRect() {
        return new Rect();
    }

    public void detach() {
        callback = null;
        handler.removeCallbacksAndMessages(null);
    }
}
