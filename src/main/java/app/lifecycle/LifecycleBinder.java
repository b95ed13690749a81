/*
 * Ties a request to an activity's lifetime by attaching a headless LifecycleFragment to the
 * activity's platform FragmentManager and registering a Cancelable with that fragment's
 * RequestTracker. When the fragment is destroyed, the tracker runs the Cancelable. The Cancelable
 * passes the request's tag to RequestBuilder.register, untracks itself and drops the cached
 * fragment for that manager. The static map is shared by all callers and is keyed by
 * FragmentManager.
 */
package app.lifecycle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.request.RequestBuilder;

public class LifecycleBinder {

    private static final String TAG = "OooO0OO";
    private static final Map<FragmentManager, LifecycleFragment> fragmentManagers =
            new ConcurrentHashMap<>();

    /**
     * Activity.isDestroyed needs API 17, hence the target annotation; a finishing activity is
     * rejected as well as a destroyed one.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static void checkNotDestroyed(@NonNull Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            throw new IllegalArgumentException("You cannot start a load for a destroyed activity");
        }
    }

    /**
     * Bind the network request to an activity.
     *
     * @param activity may only be null if the request is not being started.
     */
    public static void bind(final Activity activity, final RequestBuilder requestBuilder) {
        if (activity == null) {
            Log.e(TAG, "activity is null, can't bind lifecycle.");
            return;
        }
        checkNotDestroyed(activity);
        final RequestTracker requestTracker;
        final FragmentManager fragmentManager = activity.getFragmentManager();
        LifecycleFragment lifecycleFragment =
                (LifecycleFragment) fragmentManager.findFragmentByTag(
                        LifecycleFragment.FRAGMENT_TAG);
        if (lifecycleFragment == null) {
            // The add is committed asynchronously, so a second bind before it runs would not find
            // the fragment by tag; the map lets both calls share one fragment.
            lifecycleFragment = fragmentManagers.get(fragmentManager);
            if (lifecycleFragment == null) {
                lifecycleFragment = new LifecycleFragment();
                fragmentManagers.put(fragmentManager, lifecycleFragment);
                if (!lifecycleFragment.isAdded()) {
                    fragmentManager
                            .beginTransaction()
                            .add(lifecycleFragment, LifecycleFragment.FRAGMENT_TAG)
                            .commitAllowingStateLoss();
                }
            }
        }
        requestTracker = lifecycleFragment.getRequestManager();
        // Each bind tracks its own Cancelable, so binding several requests to one activity yields
        // one cancel per request.
        requestTracker.track(new Cancelable() {
            @Override
            public void cancel() {
                RequestBuilder.register(requestBuilder.getTag());
                requestTracker.untrack(this);
                fragmentManagers.remove(fragmentManager);
            }
        });
    }

    /**
     * Bind the network request to a Fragment.
     *
     * @param fragment may only be null if the request is not being started.
     */
    public static void bindFragment(Fragment fragment, RequestBuilder requestBuilder) {
        if (fragment == null) {
            return;
        }
        // getActivity is null for a detached fragment, and bind then logs and returns.
        Activity activity = fragment.getActivity();
        bind(activity, requestBuilder);
    }
}
