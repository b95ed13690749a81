/*
 * Provides a do-nothing UpdateEventListener that ignores every event and message. It is the
 * fallback used when no real listener is registered.
 */
package com.vivo.upgradelibrary.common.modulebridge;

import android.content.Context;

import com.vivo.upgradelibrary.common.modulebridge.bridge.UpdateEventListener;

public final class EmptyContextCallback implements UpdateEventListener {
    @Override
    public final void onEvent(Context context, int id) {
    }

    @Override
    public final void onEventWithMessage(Context context, String msg, int id) {
    }
}
