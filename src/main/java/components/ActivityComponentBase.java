package components;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Activity component of the app: hands Hilt's activity entry point the view model factory that the
 * component builds.
 */
public interface ActivityComponentBase extends ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint {
    DefaultViewModelFactories.InternalFactoryFactory getHiltViewModelFactory();

    /**
     * Hilt's entry point reads this name. The component builds the factory under
     * getHiltViewModelFactory, so this default forwards to it.
     */
    @Override
    default DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return getHiltViewModelFactory();
    }
}
