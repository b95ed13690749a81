package com.vivo.ic.crashcollector.crash.anr.monitor;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.vivo.ic.crashcollector.utils.CrashLog;

import java.util.List;

/**
 * Watches the main thread on phones that have no drop box to read ANRs from: its monitor thread
 * finds the main thread blocked and asks searchANR whether the system has declared the app not
 * responding.
 */
public class AnrMonitorManager {
    private final Context context;
    public AnrMonitorThread monitorThread;

    public AnrMonitorManager(Context context) {
        this.context = context;
    }

    /**
     * True only when the system lists this process as NOT_RESPONDING. A missing activity service
     * or no error list gives false. blockedThread only names the log line and may be null.
     */
    public boolean searchANR(Thread blockedThread) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.ProcessErrorStateInfo> errors = am == null ? null : am.getProcessesInErrorState();
        if (errors == null) {
            return false;
        }
        for (ActivityManager.ProcessErrorStateInfo info : errors) {
            // Other processes and crash-state entries are skipped, and the first match ends the
            // search.
            if (info.pid == Process.myPid() && info.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                CrashLog.log("AnrMonitorManager", "anr found while " + (blockedThread == null ? "?" : blockedThread.getName()) + " blocked: " + info.shortMsg);
                return true;
            }
        }
        return false;
    }
}
