/*
 * Headless platform fragment that owns one RequestTracker and forwards its own destruction to it,
 * so every request tracked there is cancelled with the host activity.
 */
package app.lifecycle;

import android.annotation.SuppressLint;
import android.app.Fragment;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

public class LifecycleFragment extends Fragment {

    static final String FRAGMENT_TAG = "com.vivo.http.manager";
    private final RequestTracker requestManager;

    // For testing only.
    @SuppressLint("ValidFragment")
    @VisibleForTesting
    LifecycleFragment(@NonNull RequestTracker requestTracker) {
        this.requestManager = requestTracker;
    }

    // Public API.
    @SuppressWarnings({"unused", "WeakerAccess"})
    public LifecycleFragment() {
        // The framework recreates fragments through this no-argument constructor, so each instance
        // gets a fresh tracker.
        this(new RequestTracker());
    }

    @NonNull
    RequestTracker getRequestManager() {
        return requestManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requestManager.onDestroy();
    }
}
