package components;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import java.util.Map;

import javax.inject.Provider;

/**
 * View model component of the app: hands Hilt's view model factory the providers of the component.
 */
public interface ViewModelComponentBase extends ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    Map<Class<?>, Provider<ViewModel>> getViewModelProviders();

    Map<Class<?>, Object> getEmptyViewModelMap();

    /**
     * Hilt's factory looks view model providers up here, keyed by view model class.
     */
    @Override
    default Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        return getViewModelProviders();
    }

    /**
     * Hilt reads the assisted map under this name. The component supplies it as
     * getEmptyViewModelMap, so both maps come from the component.
     */
    @Override
    default Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return getEmptyViewModelMap();
    }
}
