package com.vivo.ic.crashcollector.utils;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.model.InitParam;

import java.util.concurrent.Callable;

/**
 * Asks the app's extra-params callback for the text to attach to a report of the given crash
 * type; gives fallback when the app handed none in.
 */
public final class ExecCallable implements Callable<String> {
    public final String crashType;
    public final String fallback;

    public ExecCallable(String crashType, String fallback) {
        this.crashType = crashType;
        this.fallback = fallback;
    }

    @Override
    public String call() {
        InitParam initParam = CrashCollector.getInstance().getInitParam();
        // No InitParam, no extra-params callback, or a null answer all give fallback, so the
        // result is null only if fallback is null.
        if (initParam == null || initParam.getInitExtraParams() == null) {
            return fallback;
        }
        String extra = initParam.getInitExtraParams().getExtraParams();
        return extra == null ? fallback : extra;
    }
}
