/*
 * Declares what a camera backend offers: the lifecycle calls (init, start, preview on a
 * SurfaceHolder, stop, release), frame and preview sizes, a mirror flag and a CameraCallback for
 * events.
 */
package app.camera;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.dtf.face.config.DeviceSetting;

public interface CameraController {
    void initCamera(Context context, boolean mirror, boolean depth,  DeviceSetting setting);

    void startCamera();

    void stopCamera();

    void startPreview(SurfaceHolder holder, float screenWidth, int screenHeight, int previewSize);

    void stopPreview();

    void releaseCamera();

    void setCallback(CameraCallback callback);

    /**
     * Maps a point given in color frame coordinates to depth frame coordinates.
     */
    PointF colorToDepth(PointF point);

    Camera getCamera();

    int getColorWidth();


    int getColorHeight();


    int getDepthWidth();

    int getDepthHeight();

    int getPreviewWidth();

    int getPreviewHeight();

    boolean isMirror();

    /**
     * response rotation angle
     */
    int getCameraViewRotation();

    CameraParams getCameraParams();

    Rect getROI();
}
