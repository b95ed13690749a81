/*
 * Turns upgrade events into short toasts. onEvent looks up the text for a numeric code through the
 * registered string mapper, while onEventWithMessage takes the text directly. Both end by posting
 * a ShowToastRunnable to the main looper. The manager keeps the last Toast and VToast it showed so
 * each new toast can cancel its predecessor.
 */
package com.vivo.upgradelibrary.moduleui.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.torviria.widget.toast.VToast;
import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.interfaces.ToastListener;
import com.vivo.upgradelibrary.common.modulebridge.BridgeRegistryHolder;
import com.vivo.upgradelibrary.common.modulebridge.bridge.UpdateEventListener;
import com.vivo.upgradelibrary.moduleui.res.StringResourceMapper;

/**
 * ToastManager
 */
public final class ToastManager implements UpdateEventListener {
    /**
     * Last shown toasts, written only by ShowToastRunnable on the main thread.
     */
    public Toast toast;

    public VToast vToast;

    /**
     * Optional hook consulted before each toast; while it is null, every toast is shown.
     */
    public static ToastListener listener;

    @Override
    public void onEvent(Context ctx, int expressedForTime) {
        if (UpgradeModleBuilder.issToastEnabled()) {
            if (ctx == null) {
                return;
            }

            String text = "";
            try {
                // The cast assumes the registry's installBridge is a StringResourceMapper. Any
                // other type, or a code that maps to 0, throws here and is caught, leaving the
                // text empty so no toast is shown.
                text = ctx.getString(
                    ((StringResourceMapper) BridgeRegistryHolder.registry.installBridge).getStringResId(expressedForTime));
            } catch (Exception e) {
                text = "";
            }

            if (TextUtils.isEmpty(text)) {
                return;
            }

            onEventWithMessage(ctx, text, expressedForTime);
        }
    }

    @Override
    public void onEventWithMessage(Context ctx, String eventName, int eventCode) {
        // Checked again because callers may invoke this directly without going through onEvent.
        if (!UpgradeModleBuilder.issToastEnabled()) {
            return;
        }

        // Only null is rejected here; an empty string still posts a toast.
        if (eventName == null) {
            return;
        }

        // Toasts are shown from the main looper, so events raised on any thread are posted there.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ShowToastRunnable(this, eventCode, ctx, eventName));
    }
}
