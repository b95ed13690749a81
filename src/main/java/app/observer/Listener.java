/*
 * Callbacks for an entry added or removed, with key, value and source.
 */
package app.observer;

public interface Listener {
    void onAdded(String key, String value, String from);

    void onRemoved(String key, String value, String from);
}
