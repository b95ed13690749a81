/*
 * Base Handler that passes each message's what and obj, cast to T, to the subclass's
 * processMessage. It times the call with a per-handler ThreadTimer and, when logging is on, logs
 * the handler name, message code, result, thread name and elapsed milliseconds.
 */
package com.vivo.httpdns.config;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.httpdns.log.Logger;

public abstract class NamedHandler<T> extends Handler {
    private static final String TAG = "NamedHandler";
    private ThreadTimer timer = new ThreadTimer();

    public NamedHandler() {
    }

    public NamedHandler(Looper looper) {
        super(looper);
    }

    protected boolean isTraceEnabled() {
        return true;
    }

    protected abstract boolean processMessage(int what, T obj);

    protected abstract String getHandlerName();

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        timer.resetTiming();
        // The cast is unchecked: an obj of the wrong type fails only where the subclass uses it as
        // T.
        boolean result = processMessage(msg.what, (T) msg.obj);
        long useTime = timer.finishTiming(msg.what, getHandlerName(), isTraceEnabled());
        String threadName = Thread.currentThread().getName();
        if (Logger.logEnabled) {
            Logger.verbose(TAG, "[" + getHandlerName() + "]-what: " + msg.what + ", result: " + result + ", " + "thread name: " + threadName + " running use time: " + useTime + " ms");
        }
    }
}
