/*
 * Records which recovery option the user chose. The save-way code is written to a global setting
 * named after the package with the suffix ".recrash.savestate". The code is then reported over
 * HTTP as event 30 together with the exception info.
 */
package com.vivo.ic.crashcollector.model;

import android.provider.Settings;

import com.vivo.ic.crashcollector.http.HttpReporter;
import com.vivo.ic.crashcollector.strategy.ReCrashStrategy;

import java.util.HashMap;
import java.util.Map;

import vivo.util.VLog;

public final class SaveWayTask implements Runnable {
    public final int saveWay;
    public final CrashRecoverActivity activity;

    public SaveWayTask(CrashRecoverActivity activity, int saveWay) {
        this.activity = activity;
        this.saveWay = saveWay;
    }

    @Override
    public final void run() {
        try {
            // A failed settings write is only logged, so the report below is still sent.
            Settings.Global.putInt(this.activity.getContentResolver(), this.activity.getPackageName() + ".recrash.savestate", this.saveWay);
        } catch (Exception e) {
            VLog.e("CrashSDK ".concat("CrashRecoverActivity"), String.valueOf(e.getMessage()));
        }
        HashMap<String, String> param = new HashMap<>();
        ReCrashStrategy.fillExceptionInfo(param);
        // saveway is added after fillExceptionInfo, so it replaces any entry with that key.
        param.put("saveway", String.valueOf(this.saveWay));
        HttpReporter.report(30, param);
    }
}
