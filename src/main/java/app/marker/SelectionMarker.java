package app.marker;

/**
 * Empty marker interface; implementing it adds no methods or behavior.
 */
public interface SelectionMarker {
}
