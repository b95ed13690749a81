/*
 * Holds the cancelables for one fragment and cancels them all once it is destroyed.
 */
package app.lifecycle;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

import app.json.CollectionUtils2;

public class RequestTracker {
    private final Set<Cancelable> requests = new HashSet<>();
    private boolean isDestroyed;

    RequestTracker() {
    }

    // Public API.
    @SuppressWarnings("WeakerAccess")
    public void track(@NonNull Cancelable cancelable) {
        requests.add(cancelable);
        if (isDestroyed) {
            // After destruction a newly tracked item is cancelled at once; the flag is never
            // reset.
            cancelable.cancel();
        }
    }

    void onDestroy() {
        isDestroyed = true;
        // Iterating a copy lets each cancel call untrack itself without disturbing the loop over
        // the set.
        for (Cancelable request : CollectionUtils2.filterNonNull(requests)) {
            request.cancel();
        }
        requests.clear();
    }

    // Public API.
    @SuppressWarnings("WeakerAccess")
    public void untrack(@NonNull Cancelable cancelable) {
        requests.remove(cancelable);
    }
}
