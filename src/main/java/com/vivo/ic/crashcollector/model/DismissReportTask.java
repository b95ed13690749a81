/*
 * Sends report event 34 for button 0 on frame 0, like the clear report but without exception
 * details.
 */
package com.vivo.ic.crashcollector.model;

import com.vivo.ic.crashcollector.http.HttpReporter;

import java.util.HashMap;

public final class DismissReportTask implements Runnable {
    @Override
    public final void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("button", String.valueOf(0));
        params.put("frame", String.valueOf(0));
        HttpReporter.report(34, params);
    }
}
