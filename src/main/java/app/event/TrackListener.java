/*
 * Listener for tracked events: single events, start and stop pairs, and reset.
 */
package app.event;

public interface TrackListener {
    void onEvent(String eventName, String eventId);

    void onStart(String eventName, int eventType);

    void onStop(String eventName, int eventType);

    void onReset();
}
