package com.vivo.analytics.convert;

/** Hears how an enqueued call ended, on the executor's thread. */
public interface Callback<T> {
    void onResponse(Call<T> call, T response);

    /**
     * The throwable that ended the call, in place of a response.
     */
    void onFailure(Call<T> call, Throwable error);
}
