package com.vivo.ic.crashcollector;

/**
 * Told by the re-crash strategy when the same crash repeats; the app hands one in through
 * CrashCollector.setCrashListener.
 */
public interface CrashListener {
    /**
     * Called with the thread that crashed and what it threw.
     */
    void onCrash(Thread thread, Throwable throwable);
}
