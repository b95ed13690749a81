/*
 * Receives activity resume, start and stop notifications, each identified by a string.
 */
package app.event;

public interface ActivityStateListener {
    void onResume(String activity);

    void onStart(String activity);

    void onStop(String activity);
}
