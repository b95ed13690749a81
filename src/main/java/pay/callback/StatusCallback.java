/*
 * Callback contract that reports success, failure or an integer progress value.
 */
package pay.callback;

public interface StatusCallback {
    public void notifySuccess();

    public void notifyFailure();

    public void notifyProgress(int progress);
}
