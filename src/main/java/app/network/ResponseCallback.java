/*
 * Receives the outcome of an asynchronous request; failures arrive as empty results, not as
 * exceptions.
 */
package app.network;

public interface ResponseCallback<T extends HttpResult> {
    void onResult(T result);
}
