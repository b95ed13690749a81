/*
 * Runs expose work off the main thread: one background-priority HandlerThread starts when the
 * class loads, and post and postDelayed queue runnables on its looper, which runs them one at a
 * time.
 */
package app.expose.core;

import android.os.Handler;
import android.os.HandlerThread;

public class ExposeWorker {

    private static Handler handler;

    static {
        HandlerThread thread = new HandlerThread("exposeSDK_thread", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }
}
