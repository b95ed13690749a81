package componentsupport;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * An Android class that owns a generated component, which Hilt's entry points read.
 */
public interface GeneratedComponentOwner extends GeneratedComponentManager<Object> {
}
