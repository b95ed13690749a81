/*
 * Singleton map from a request tag to its RxJava Disposable. CallbackObserver adds and removes
 * entries, and dispose(tag) lets outside code cancel a request by its tag.
 */
package callback;

import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SubscriptionManager {
    private Map<Object, Disposable> subscriptions = new ConcurrentHashMap<>();

    public static SubscriptionManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * A later add with the same tag replaces the earlier Disposable without disposing it.
     */
    void add(Object tag, Disposable disposable) {
        if (tag == null) {
            return;
        }
        subscriptions.put(tag, disposable);
    }

    /**
     * Unlike add and remove, this has no null check, and ConcurrentHashMap.remove throws
     * NullPointerException on a null tag.
     */
    public void dispose(Object tag) {
        Disposable disposable = subscriptions.remove(tag);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    void remove(Object tag) {
        if (tag == null) {
            return;
        }
        subscriptions.remove(tag);
    }

    public static class InstanceHolder {
        private static final SubscriptionManager instance = new SubscriptionManager();
    }
}
