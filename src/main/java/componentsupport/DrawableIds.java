package componentsupport;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * An application that manages the app's generated components itself.
 */
public interface DrawableIds extends GeneratedComponentManager<Object> {
}
