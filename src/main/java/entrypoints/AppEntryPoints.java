package entrypoints;

import com.vivo.pay.ActivityRetainedComponentBuilder;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;

import java.util.Set;

/**
 * Entry points of the app's singleton component.
 */
public final class AppEntryPoints {
    private AppEntryPoints() {
    }

    /**
     * Hands Hilt the fragment context flags and the activity-retained component builder of the
     * singleton component.
     */
    public interface AppEntryPoint extends FragmentGetContextFix.FragmentGetContextFixEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
        Set<Boolean> getSupportedFlags();

        ActivityRetainedComponentBuilder activityRetainedComponentBuilder();

        /**
         * Hilt reads the fragment context flags under this name. The component supplies them as
         * getSupportedFlags.
         */
        @Override
        default Set<Boolean> getDisableFragmentGetContextFix() {
            return getSupportedFlags();
        }

        /**
         * Returns the app's builder where Hilt's builder type is expected. It must be that type to
         * compile.
         */
        @Override
        default dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return activityRetainedComponentBuilder();
        }
    }
}
