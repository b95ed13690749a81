package bankcard.callback;

/**
 * End or failure of an operation.
 */
public interface SimpleCallback {
    void onFail();

    void onEnd();
}
