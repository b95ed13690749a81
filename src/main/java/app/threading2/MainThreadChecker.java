/*
 * Tells whether the calling thread is the main looper's thread, caching that thread on first use.
 * assertMainThread throws IllegalStateException on any other thread.
 */
package app.threading2;

import android.os.Looper;

/**
 * UI 线程校验器
 */
public final class MainThreadChecker {
    private static Thread mainThread;

    public static boolean isMainThread() {
        if (mainThread == null) {
            mainThread = Looper.getMainLooper().getThread();
        }
        return (Thread.currentThread() == mainThread);
    }

    public static void assertMainThread() {
        if (!isMainThread()) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }
    }

}
