package com.vivo.ic.crashcollector.crash.je;

import com.vivo.ic.crashcollector.model.CollectorInfo;

import java.util.concurrent.Callable;

/**
 * Dumps the heap of an out-of-memory crash while the crash is being saved.
 */
public final class ReportCallable implements Callable<Boolean> {
    public final JavaCrashHandler crashHandler;
    public final Throwable throwable;
    public final CollectorInfo collectorInfo;

    public ReportCallable(JavaCrashHandler crashHandler, Throwable throwable, CollectorInfo collectorInfo) {
        this.crashHandler = crashHandler;
        this.throwable = throwable;
        this.collectorInfo = collectorInfo;
    }

    /**
     * Returns true whenever dumpOomHprof returns, so the result does not show whether a heap file
     * was written.
     */
    @Override
    public Boolean call() {
        JavaCrashHandler.dumpOomHprof(crashHandler, throwable, collectorInfo);
        return true;
    }
}
