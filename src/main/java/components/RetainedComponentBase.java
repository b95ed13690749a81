package components;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;

/**
 * Activity-retained component of the app: hands Hilt the retained lifecycle that the component
 * provides.
 */
public interface RetainedComponentBase extends ActivityRetainedComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    ActivityRetainedLifecycle getOcrCallback();

    /**
     * Hilt reads the retained lifecycle under this name. The component provides it as
     * getOcrCallback, so this default forwards to it.
     */
    @Override
    default ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return getOcrCallback();
    }
}
