/*
 * Callback that receives an active flag together with an integer status value.
 */
package app.threading;

public interface StatusListener {
    void onStatusChanged(boolean active, int status);
}
