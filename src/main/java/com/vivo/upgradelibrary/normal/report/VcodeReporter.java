/*
 * Vcode backend of ReportBase in which immediate, delayed and flushing reports behave identically:
 * each wraps its arguments in a VcodeEventTask and posts it to the executor, so delivery timing
 * depends only on that executor.
 */
package com.vivo.upgradelibrary.normal.report;

import java.util.HashMap;

public final class VcodeReporter extends ReportBase {
    @Override
    public final void reportDelayed(String str, String str2, String str3, String str4, String str5, HashMap hashMap) {
        postToExecutor(new VcodeEventTask(this, str, str2, str3, str4, str5, hashMap));
    }

    @Override
    public final void reportAndFlush(String str, String str2, String str3, String str4, String str5, HashMap hashMap) {
        postToExecutor(new VcodeEventTask(this, str, str2, str3, str4, str5, hashMap));
    }

    @Override
    public final void reportImmediate(String str, String str2, String str3, String str4, String str5, HashMap hashMap) {
        postToExecutor(new VcodeEventTask(this, str, str2, str3, str4, str5, hashMap));
    }
}
