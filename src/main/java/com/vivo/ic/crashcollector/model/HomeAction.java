/*
 * Lets other components close the recovery activity: goHome logs the request and exits through
 * dismissAndFinish, which also schedules the process kill.
 */
package com.vivo.ic.crashcollector.model;

import com.vivo.ic.crashcollector.utils.CrashLog;

public final class HomeAction {
    public final CrashRecoverActivity activity;

    public HomeAction(CrashRecoverActivity activity) {
        this.activity = activity;
    }

    public final void goHome() {
        CrashLog.debug("CrashRecoverActivity", "home");
        this.activity.dismissAndFinish();
    }
}
