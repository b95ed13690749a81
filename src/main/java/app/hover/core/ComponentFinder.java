/*
 * Resolves a holder to a component of type cls. InjectMarker holders are cast directly, Lazy
 * holders are unwrapped with get() and resolved again, and any other holder throws
 * IllegalStateException.
 */
package app.hover.core;

import javax.annotation.Nonnull;

import inject.support.InjectMarker;
import inject.support.Lazy;

public final class ComponentFinder {

    @Nonnull
    public static <T> T findComponent(Object holder, Class<T> cls) {
        if (holder instanceof InjectMarker) {
            return cls.cast(holder);
        }
        if (holder instanceof Lazy) {
            // Each Lazy layer is unwrapped by one recursive call, so nested wrappers resolve level
            // by level until a marker is reached.
            return findComponent(((Lazy<?>) holder).get(), cls);
        }
        throw new IllegalStateException(String.format(
                "Given component holder %s does not implement %s or %s",
                holder.getClass(), InjectMarker.class, Lazy.class));
    }
}
