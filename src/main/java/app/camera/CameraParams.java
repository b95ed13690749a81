/*
 * Declares an empty class with no fields or methods; CameraController.getCameraParams returns this
 * type.
 */
package app.camera;

public class CameraParams {
}
