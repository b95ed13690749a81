package components;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Fragment component of the app: hands Hilt's fragment entry point the view model factory that the
 * component builds.
 */
public interface FragmentComponentBase extends FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint {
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
