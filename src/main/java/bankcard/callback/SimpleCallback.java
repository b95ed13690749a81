package bankcard.callback;

/**
 * Minimal start/end pair around an operation.
 */
public interface SimpleCallback {
    void onStart();

    void onEnd();
}
