/*
 * Carries a failing stack rule, a short message and the exception, and when run on an executor
 * sends them through HttpReporter.report with origin 40, away from the thread doing the
 * simplification.
 */
package com.vivo.ic.crashcollector.crash.stack.cal;

import com.vivo.ic.crashcollector.http.HttpReporter;

import java.util.HashMap;
import java.util.Map;

public final class RuleErrorTask implements Runnable {

    public final StackRule rule;
    public final String message;
    public final Exception exception;

    public RuleErrorTask(StackRule rule, String message, Exception exception) {
        this.rule = rule;
        this.message = message;
        this.exception = exception;
    }

    @Override
    public final void run() {
        Map<String, String> params = new HashMap<String, String>();
        // Without a rule only msg and detail are sent, and a null exception gives an empty detail.
        if (rule != null) {
            params.put("id", String.valueOf(rule.getId()));
            params.put("reg", rule.getReg());
        }
        params.put("msg", message);
        params.put("detail", exception == null? "" : exception.getMessage());

        HttpReporter.report(40, params);
    }
}
