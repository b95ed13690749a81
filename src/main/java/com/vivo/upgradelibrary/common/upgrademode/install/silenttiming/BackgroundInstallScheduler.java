/*
 * Runnable holding a BackgroundSilentTiming and a Context; running it does no checks itself but
 * hands a BackgroundInstallTask to the shared single-thread executor, which reads both fields back
 * from this object.
 */
package com.vivo.upgradelibrary.common.upgrademode.install.silenttiming;

import android.content.Context;

public final class BackgroundInstallScheduler implements Runnable {

    public final BackgroundSilentTiming timing;

    public final Context context;

    public BackgroundInstallScheduler(BackgroundSilentTiming backgroundSilentTiming, Context context) {
        this.timing = backgroundSilentTiming;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SilentTimingExecutorHolder.executor.execute(new BackgroundInstallTask(this));
    }
}
