/*
 * Receives camera events: start, stop, preview frames, depth points and coded errors.
 */
package app.camera;

public interface CameraCallback {
    void onStart();

    void onStop();

    void onPreviewFrame(CameraFrame frame);

    void onDepthPoint(double x, double y);

    void onError(int code, Throwable error);
}
