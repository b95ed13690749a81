/*
 * Declares an empty interface; implementing it adds no methods or behavior.
 */
package app.camera;

public interface CameraMarker {
}
