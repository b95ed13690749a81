/*
 * Holds Listener callbacks and sends add and remove events to each one in the order it was
 * registered.
 */
package app.observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ObserverList {
    /**
     * Copy-on-write lets addListener run without the lock while a loop walks a snapshot. A
     * listener added twice is notified twice.
     */
    private List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void notifyAdded(String key, String data, String from) {
        // Locking on this keeps two notifications from running at the same time.
        synchronized (this) {
            for (Listener listener : listeners) {
                listener.onAdded(key, data, from);
            }
        }
    }

    public void notifyRemoved(String key, String data, String from) {
        synchronized (this) {
            for (Listener listener : listeners) {
                listener.onRemoved(key, data, from);
            }
        }
    }
}
