package app.refresh2;

/**
 * Empty marker interface; implementing it adds no methods or behavior.
 */
public interface LoadMarker {
}
