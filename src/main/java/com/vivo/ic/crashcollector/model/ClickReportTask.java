/*
 * Sends report event 34 for a press of button 1 on frame 0, with the current exception details
 * added first.
 */
package com.vivo.ic.crashcollector.model;

import com.vivo.ic.crashcollector.http.HttpReporter;
import com.vivo.ic.crashcollector.strategy.ReCrashStrategy;

import java.util.HashMap;

public final class ClickReportTask implements Runnable {
    @Override
    public final void run() {
        HashMap<String, String> params = new HashMap<>();
        // Exception fields go in before button and frame, so these two keys win if the strategy
        // sets the same names.
        ReCrashStrategy.fillExceptionInfo(params);
        params.put("button", String.valueOf(1));
        params.put("frame", String.valueOf(0));
        HttpReporter.report(34, params);
    }
}
