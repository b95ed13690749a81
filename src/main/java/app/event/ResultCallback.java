/*
 * Callback that reports an outcome as an integer error code with a message.
 */
package app.event;

public interface ResultCallback {

    void onResult(int errCode, String errMsg);
}
