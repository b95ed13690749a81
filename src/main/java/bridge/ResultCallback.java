/*
 * Receives bridge results, either as a flag with text or as values.
 */
package bridge;

public interface ResultCallback {

    void onResult(boolean result, String content);

    void invoke(Object object);

    void invokeAndKeepAlive(Object object);
}
