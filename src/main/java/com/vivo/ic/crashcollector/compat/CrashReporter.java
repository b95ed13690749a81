package com.vivo.ic.crashcollector.compat;

import android.os.Message;

/**
 * Told by app.crash.MainThreadCrashGuard which main-thread message crashed, by the activity's
 * lifecycle step, so that the activity it was about can be finished.
 */
public interface CrashReporter {
    /**
     * Each call carries the main-thread message that crashed during that lifecycle step.
     */
    void reportLaunchCrash(Message message);

    void reportPauseCrash(Message message);

    void reportStopCrash(Message message);

    void reportResumeCrash(Message message);
}
