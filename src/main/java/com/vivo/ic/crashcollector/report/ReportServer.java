/*
 * IntentService that sends one crash report per start intent on its own worker thread. The
 * intent's origin code goes to HttpReporter together with the stored exception fields.
 */
package com.vivo.ic.crashcollector.report;

import android.app.IntentService;
import android.content.Intent;

import com.vivo.ic.crashcollector.http.HttpReporter;
import com.vivo.ic.crashcollector.strategy.ReCrashStrategy;
import com.vivo.ic.crashcollector.utils.CrashLog;

import java.util.HashMap;

public class ReportServer extends IntentService {
    private static final String TAG = "ReportServer";

    public ReportServer() {
        super(TAG);
    }

    @Override
    protected final void onHandleIntent(Intent workIntent) {
        int origin = workIntent.getIntExtra("origin", -1);
        // A missing origin extra defaults to -1, so such an intent sends nothing.
        if (origin == -1) {
            return;
        }
        CrashLog.log(TAG, "start report origin:" + origin);
        HashMap<String, String> params = new HashMap<>();
        ReCrashStrategy.fillExceptionInfo(params);
        HttpReporter.report(origin, params);
        CrashLog.log(TAG, "report success");
    }
}
