/*
 * Kills the current process by its own pid; dismissAndFinish posts this with a 500 ms delay.
 */
package com.vivo.ic.crashcollector.model;

public final class KillProcessTask implements Runnable {
    @Override
    public final void run() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
