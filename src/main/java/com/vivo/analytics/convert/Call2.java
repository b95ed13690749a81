package com.vivo.analytics.convert;

/** One request of a registered service: run once, on the caller's thread or the executor. */
public interface Call2<T> {
    boolean isExecuted();

    boolean isCanceled();

    void cancel();

    T execute();

    /**
     * Runs on the container's executor, and the callback hears how it ended.
     */
    void enqueue(Callback<T> callback);
}
