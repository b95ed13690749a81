package app.lifecycle;

/**
 * A cancelable object such as a network request.
 */
public interface Cancelable {

    /**
     * Called when the request should be cancelled.
     */
    void cancel();
}
