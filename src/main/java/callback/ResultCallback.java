/*
 * Receives request events from CallbackObserver: onStart first, then onSuccess or onError.
 */
package callback;

public interface ResultCallback<T> {
    void onSuccess(T success);

    void onError(Throwable t);

    void onStart();
}
