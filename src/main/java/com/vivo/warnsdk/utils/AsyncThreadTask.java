package com.vivo.warnsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's threads: one background worker for its own jobs, and the main thread for the jobs that
 * must run on the UI thread.
 */
public final class AsyncThreadTask {

    private static final AsyncThreadTask INSTANCE = new AsyncThreadTask();

    /**
     * One thread with an unbounded queue, so jobs run one at a time in the order given. It is a
     * daemon thread, so it does not hold up process exit.
     */
    private final ExecutorService executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), r -> {
                Thread thread = new Thread(r, "warnsdk-async");
                thread.setDaemon(true);
                return thread;
            });
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private AsyncThreadTask() {
    }

    public static AsyncThreadTask getInstance() {
        return INSTANCE;
    }

    public static void execute(Runnable runnable) {
        INSTANCE.executor.execute(runnable);
    }

    public static void executeDelayedToUI(Runnable runnable, long delayMillis) {
        INSTANCE.uiHandler.postDelayed(runnable, delayMillis);
    }

    public void executeToUI(Runnable runnable) {
        // On the main thread the job runs at once, before this returns; from elsewhere it is
        // posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            uiHandler.post(runnable);
        }
    }

    /**
     * Removes only jobs still waiting in the main queue; a job run inline cannot be taken back.
     */
    public void removeRunnable(Runnable runnable) {
        uiHandler.removeCallbacks(runnable);
    }
}
