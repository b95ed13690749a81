package com.vivo.warnsdk.task.hook;

/**
 * Whether the instrumentation hook that the launch-time tasks need is on. The tasks that require
 * it turn it on through TaskManager; stopping them turns it off.
 */
public final class HookManager {
    /**
     * Volatile, so a change made on one thread is seen by readers on any other thread.
     */
    private static volatile boolean sHooked;

    private HookManager() {
    }

    public static void startHook() {
        sHooked = true;
    }

    public static void stopHook() {
        sHooked = false;
    }

    public static void unhook() {
        stopHook();
    }

    public static boolean isHooked() {
        return sHooked;
    }
}
