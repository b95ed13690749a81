package com.vivo.upgradelibrary.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One call to the app store's content provider: execute runs on the upgrade pool, and its answer
 * comes back to onResult on the main thread.
 */
public abstract class ContentProviderAppStoreCommand {

    public abstract Boolean execute();

    public void onResult(Object result) {
    }

    public final void start() {
        // execute may return null; it reaches onResult as is.
        ThreadPool.getExecutor().execute(() -> {
            Boolean result = execute();
            // onResult runs on the main thread and may touch views; execute runs on the pool and
            // must not.
            new Handler(Looper.getMainLooper()).post(() -> onResult(result));
        });
    }
}
