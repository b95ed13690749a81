package ocr;

import inject.support.GeneratedComponentOwner;

/**
 * Reaches an entry point interface on a component, or on the component that an owner (such as the
 * application) holds.
 */
public final class FlagRegistry {

    private FlagRegistry() {
    }

    public static <T> T get(Object component, Class<T> entryPoint) {
        // An owner is unwrapped only once, and the component it returns is what gets checked.
        if (component instanceof GeneratedComponentOwner) {
            component = ((GeneratedComponentOwner) component).get();
        }
        // A null component or a wrong type fails here as IllegalStateException naming the entry
        // point, not later as ClassCastException.
        if (!entryPoint.isInstance(component)) {
            throw new IllegalStateException("Given component holder " + component + " does not implement "
                    + entryPoint.getName());
        }
        return entryPoint.cast(component);
    }
}
