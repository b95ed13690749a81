package app.concurrent;

import android.os.Handler;
import android.os.Looper;

/**
 * All tasks run on the main looper. Cancel with the same Runnable instance that was posted, since
 * removeCallbacks matches by identity.
 */
public class MainThreadHandler {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * post task in main thread queue
     * @param command command
     */
    public static void post(final Runnable command) {
        handler.post(command);
    }

    /**
     * post task with delay time
     * @param command command
     * @param delayMills delay in milliseconds
     */
    public static void postDelayed(final Runnable command, final long delayMills) {
        handler.postDelayed(command, delayMills);
    }

    /**
     * cancel the task that has been queued
     * @param command command
     */
    public static void cancel(final Runnable command) {
        handler.removeCallbacks(command);
    }

}
