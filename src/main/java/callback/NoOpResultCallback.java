/*
 * ResultCallback that ignores all three events, for callers that need no result.
 */
package callback;

public class NoOpResultCallback<T> implements ResultCallback<T> {
    @Override
    public void onSuccess(T success) {

    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onStart() {

    }
}
