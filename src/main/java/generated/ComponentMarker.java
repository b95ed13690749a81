package generated;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Marks each component of the app's component tree as a generated Hilt component.
 */
public interface ComponentMarker extends GeneratedComponent {
}
