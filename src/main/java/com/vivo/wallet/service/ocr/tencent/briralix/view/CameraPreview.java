/*
 * Shows the back camera's live preview in a SurfaceView and sizes the view around the chosen
 * preview resolution. startCameraPreview opens the camera, registers this view as its surface
 * callback and starts the preview. onMeasure then picks previewWidth and previewHeight, which
 * surfaceChanged applies before restarting the preview and recording the picture and preview
 * formats. The camera, its CameraInfo and the preview size are shared fields, so onMeasure and
 * surfaceChanged only do useful work after startCameraPreview has opened a camera. Each
 * non-trivial method first calls PatchProxy and returns early, with the proxy's result where there
 * is one, when it reports support.
 */
package com.vivo.wallet.service.ocr.tencent.briralix.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.cloud.huiyansdkocr.tools.CameraGlobalDataUtils;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.utils.LegacyAppUtils;
import com.vivo.wallet.resources.utils.WalletUtils;

import java.util.List;

/**
 * just for bank card
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SurfaceHolder surfaceHolder;

    /**
     * Non-null only between openCamera and releaseCamera; each method that uses it either checks
     * for null or lets the exception fall into its own catch block.
     */
    private Camera camera = null;

    /**
     * Installed on the camera by startCameraPreview and surfaceChanged, so
     * setCameraPreviewCallback must run before them for frames to reach it; releaseCamera and
     * surfaceChanged detach it by passing null.
     */
    private Camera.PreviewCallback previewCallback;
    private Context context;
    private List<Camera.Size> mSupportedPreviewSizes;
    /**
     * Filled by openCamera; afterwards it describes the camera that was opened, or the last camera
     * examined when none faces back.
     */
    private Camera.CameraInfo cameraInfo = null;

    /**
     * Chosen in onMeasure and set as the camera's preview size in surfaceChanged; zero until the
     * first measure pass.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Both formats are read from the camera parameters in surfaceChanged and stay zero until it
     * has run.
     */
    private int cameraImageFormat;
    private int cameraPreviewImageFormat;
    /**
     * Fixed at construction from LegacyAppUtils.isLowMemoryDevice; it selects which size sources
     * and which fitting rules onMeasure uses.
     */
    private final boolean useRealDisplaySize = LegacyAppUtils.isLowMemoryDevice();

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CameraPreview(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Releases any camera already held, then opens the first camera whose CameraInfo reports
     * back-facing, falling back to the no-argument Camera.open when the loop finds none.
     * Exceptions from opening reach startCameraPreview, which catches them.
     */
    private void openCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (camera != null) {
            releaseCamera();
        }
        cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                camera = Camera.open(camIdx);
                return;
            }
        }
        camera = Camera.open();
    }

    /**
     * Sets the flash to off only when it is not already off and the camera lists off among its
     * supported modes; with no camera, no parameters or no flash mode list it does nothing.
     */
    private void turnFlashOff() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        if (params == null) {
            return;
        }
        List<String> flashModes = params.getSupportedFlashModes();
        String flashMode = params.getFlashMode();
        if (flashModes == null) {
            return;
        }
        // Only act if the flash is not already off
        if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
            // Turn off the flash
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(params);
            } else {
                LogUtils2.debug("CameraPreview", "FLASH_MODE_OFF not supported");
            }
        }
    }

    /**
     * Switches to torch mode only when the camera supports it and it is not already active; like
     * turnFlashOff it does nothing without a camera, parameters or a flash mode list.
     */
    private void turnTorchOn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (camera == null) {
            return;
        }

        Camera.Parameters params = camera.getParameters();
        if (params == null) {
            return;
        }
        List<String> flashModes = params.getSupportedFlashModes();
        if (flashModes == null) {
            return;
        }
        String flashMode = params.getFlashMode();
        if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode) && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(params);
        }
    }

    /**
     * Returns a fixed Point whose values depend on LegacyAppUtils.isNetworkAvailable; onMeasure
     * passes it to WalletUtils.findBestPreviewSize when useRealDisplaySize is set.
     */
    private Point getRealDisplay() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14098, new Class[0], Point.class);
        if (proxyResult.isSupported) {
            return (Point) proxyResult.result;
        }
        if (LegacyAppUtils.isNetworkAvailable()) {
            return new Point(1080, 2297);
        } else {
            return new Point(1916, 1946);
        }
    }

    /**
     * Combines the sensor orientation with the current display rotation into the clockwise angle
     * used by setDisplayOrientation and setRotation. Example: a back camera mounted at 90 on a
     * display at ROTATION_0 gives (90 - 0 + 360) % 360 = 90; a front camera at 270 with
     * ROTATION_90 gives (270 + 90) % 360 = 0, mirrored to (360 - 0) % 360 = 0.
     */
    public int getDisplayOrientation(Camera.CameraInfo info, Camera camera) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info, camera}, this, changeQuickRedirect, false, 14100, new Class[]{Camera.CameraInfo.class, Camera.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Without camera info there is nothing to combine, so no rotation is applied.
        if (info == null) {
            return 0;
        }
        int rotation = 0;
        // The cast needs the view's context to be an Activity; otherwise the exception is logged
        // and rotation stays 0, handled as ROTATION_0.
        try {
            rotation = ((Activity) this.getContext()).getWindowManager().getDefaultDisplay().getRotation();
        } catch (Exception e) {
            LogUtils2.error("CameraPreview", "e" + e);
        }
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            // Adding 360 before the modulo keeps the result non-negative, e.g. orientation 90 with
            // 270 degrees gives (90 - 270 + 360) % 360 = 180.
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }

    /**
     * Stops the preview, detaches the frame callback and releases the camera, then asks for the
     * flash to be turned off. Any failure, including having no open camera, is logged rather than
     * thrown.
     */
    public void releaseCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14096, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
            setTorchEnabled(false);
        } catch (Exception e) {
            LogUtils2.errorWithThrowable("CameraPreview", "onPause err --->>", e);
        }
    }

    /**
     * Opens the camera and starts the preview on this view's surface with the current display
     * orientation and the stored preview callback. The supported preview sizes are kept and
     * logged; any failure is logged and leaves the preview unstarted.
     */
    public void startCameraPreview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            openCamera();

            Camera.Parameters localParameters = camera.getParameters();
            mSupportedPreviewSizes = localParameters.getSupportedPreviewSizes();
            for (Camera.Size size : mSupportedPreviewSizes) {
                LogUtils2.debug("CameraPreview", size.width + "/" + size.height);
            }

            surfaceHolder = getHolder();
            // Registering this view as the holder callback routes surface changes to
            // surfaceChanged, which re-applies the measured preview size.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            camera.setDisplayOrientation(getDisplayOrientation(cameraInfo, camera));
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
        } catch (Exception e) {
            LogUtils2.debug("CameraPreview", "Error starting camera preview: " + e.getMessage());
        }
    }

    /**
     * True goes to turnTorchOn, false to turnFlashOff; both do nothing when no camera is open.
     */
    public void setTorchEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14101, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (enabled) {
            turnTorchOn();
        } else {
            turnFlashOff();
        }
    }

    public int getCameraImageFormat() {
        return cameraImageFormat;
    }

    public int getCameraPreviewImageFormat() {
        return cameraPreviewImageFormat;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    /**
     * Sizes the view so the chosen preview aspect ratio covers the screen, letting one dimension
     * exceed it rather than leaving gaps. It needs an open camera: getParameters throws otherwise
     * and the catch falls back to the full screen size from DisplayUtils.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 14099, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // With useRealDisplaySize set, width and height come from LegacyAppUtils and the
            // target size for preview selection from getRealDisplay; otherwise all three come from
            // CameraGlobalDataUtils' real display size.
            final int width = useRealDisplaySize ? LegacyAppUtils.getTargetVersionCode() : CameraGlobalDataUtils.getInstance(context).getRealDisplaySize().x;
            final int height = useRealDisplaySize ? LegacyAppUtils.getVersionCode() : CameraGlobalDataUtils.getInstance(context).getRealDisplaySize().y;

            LogUtils2.debug("CameraPreview", "resolveSize " + width + "/" + height);
            Camera.Parameters params = camera.getParameters();

            // The size chosen here is kept for surfaceChanged, which sets it on the camera.
            Point previewSize = WalletUtils.findBestPreviewSize(params, useRealDisplaySize ? getRealDisplay() : CameraGlobalDataUtils.getInstance(context).getRealDisplaySize());
            previewWidth = previewSize.x;
            previewHeight = previewSize.y;
            LogUtils2.debug("CameraPreview", " mPreviewSize = " + previewWidth + "x" + previewHeight);

            // screenRatio is the screen's width over height and previewRatio the preview's; the
            // branches below compare them to decide which dimension to keep.
            final float screenRatio = width / (float) height;
            final float previewRatio = previewWidth / (float) previewHeight;

            // Default path: height is kept and width follows the inverted preview ratio, never
            // narrower than the screen. Example: a 1080x2340 screen with a 1920x1080 preview
            // (ratio 1.778) gives visibleWidth = (int)(2340 * 0.5625) = 1316, so the view measures
            // 1316x2340.
            if (!useRealDisplaySize) {
                final int visibleHeight = height;
                final int visibleWidth = (int) (visibleHeight * (1f / previewRatio));
                final int parentWidth = visibleWidth > width ? visibleWidth : width;
                setMeasuredDimension(parentWidth, visibleHeight);
            } else {
                // Landscape: whichever dimension the screen is relatively longer in is kept and
                // the other grows to the preview ratio, so the preview covers the screen.
                if (width > height) {
                    final int visibleWidth, visibleHeight;
                    visibleHeight = screenRatio > previewRatio ? (int) (width / previewRatio) : height;
                    visibleWidth = screenRatio > previewRatio ? width : (int) (height * previewRatio);

                    setMeasuredDimension(visibleWidth, visibleHeight);
                } else {
                    // Portrait compares against the inverted preview ratio. Example: a 720x1440
                    // screen (ratio 0.5) with a 1280x720 preview (inverted 0.5625) keeps height
                    // 1440 and widens to (int)(1440 * 0.5625) = 810.
                    final int visibleWidth, visibleHeight;
                    visibleHeight = screenRatio > 1f / previewRatio ? (int) (width / (1f / previewRatio)) : height;
                    visibleWidth = screenRatio > 1f / previewRatio ? (width) : (int) (height * (1f / previewRatio));
                    setMeasuredDimension(visibleWidth, visibleHeight);
                }
            }
        } catch (Exception e) {
            LogUtils2.error("CameraPreview", "E" + e);
            setMeasuredDimension(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context));
        }
    }

    /**
     * Only stores the callback; it reaches the camera the next time startCameraPreview or
     * surfaceChanged runs.
     */
    public void setCameraPreviewCallback(Camera.PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }

    /**
     * Nothing to do here, as the preview display is attached in startCameraPreview and again in
     * surfaceChanged.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    /**
     * Restarts the preview with the size chosen in onMeasure: it stops the preview and detaches
     * the callback, then sets preview size, continuous video focus where offered, rotation,
     * display orientation and callback before starting again. Failures in either phase are logged,
     * not thrown.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(format), new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, 14097, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.debug("CameraPreview", "surfaceChanged => w=" + w + ", h=" + h);
        // Uses the holder stored by startCameraPreview; without a surface there is nothing to
        // preview on.
        if (surfaceHolder.getSurface() == null) {
            return;
        }
        try {
            // The preview is stopped first because the preview size is changed below.
            camera.stopPreview();
            camera.setPreviewCallback(null);
        } catch (Exception e) {
            LogUtils2.debug("CameraPreview", "e" + e.getMessage());
        }
        try {
            Camera.Parameters params = camera.getParameters();
            params.setPreviewSize(previewWidth, previewHeight);
            List<String> focusModes = params.getSupportedFocusModes();
            // The string matches FOCUS_MODE_CONTINUOUS_VIDEO; if the camera returns no focus mode
            // list, this call throws and the catch skips the restart.
            if (focusModes.contains("continuous-video")) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            params.setRotation(getDisplayOrientation(cameraInfo, camera));

            // Read from the same parameters that are applied below, which this method leaves
            // unchanged, so the getters report the formats in effect.
            cameraImageFormat = params.getPictureFormat();
            cameraPreviewImageFormat = params.getPreviewFormat();

            camera.setParameters(params);
            camera.setDisplayOrientation(getDisplayOrientation(cameraInfo, camera));
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
        } catch (Exception e) {
            LogUtils2.debug("CameraPreview", "Error starting camera preview: " + e.getMessage());
        }
    }

    /**
     * Nothing is released here; callers release the camera through releaseCamera.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
