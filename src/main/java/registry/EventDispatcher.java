/*
 * Process-wide registry that routes text messages and numeric codes to a Listener keyed by URL.
 * dispatch delivers text and ignores unknown URLs. tryHandle returns the listener's answer, or
 * false when none is registered.
 */
package registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EventDispatcher {

    public interface Listener {
        void onMessage(String message);

        boolean handleCode(int code);
    }

    /**
     * ConcurrentHashMap rejects null values, so a null from get means the entry was removed after
     * containsKey, which the null checks below cover.
     */
    private Map<String, Listener> listeners = new ConcurrentHashMap<>();

    public static EventDispatcher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class defers creating the instance until getInstance first runs, and class
     * initialisation makes that creation thread-safe.
     */
    public static class SingletonHolder {
        private static final EventDispatcher INSTANCE = new EventDispatcher();
    }

    public void dispatch(String url, String content) {
        if (listeners.containsKey(url)) {
            Listener listener = listeners.get(url);
            if (listener != null) {
                listener.onMessage(content);
            }
        }
    }

    public boolean tryHandle(String url, int code) {
        if (listeners.containsKey(url)) {
            Listener listener = listeners.get(url);
            if (listener != null) {
                return listener.handleCode(code);
            }
        }
        return false;
    }
}
