/*
 * Callback without arguments that signals an operation has completed.
 */
package app.event;

public interface DoneCallback {

    void onDone();
}
