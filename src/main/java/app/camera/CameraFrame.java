/*
 * Carries one captured frame: color, depth and optional extra buffers with their sizes and mode
 * codes, plus the preview size and a mirror flag. The three constructors chain, each shorter one
 * filling in defaults and calling the next, so all field setup happens in the 15-argument one.
 * Fields are public, and buffers are stored by reference rather than copied. A producer that
 * reuses a ByteBuffer therefore changes what every holder of the frame sees.
 */
package app.camera;

import java.nio.ByteBuffer;

public class CameraFrame {
    /**
     * No constructor sets colorFrameWidth or colorFrameType; they stay 0 until the chained setters
     * below assign them.
     */
    public int colorFrameWidth;
    public int colorFrameType;

    public int previewWidth;
    public int previewHeight;

    public ByteBuffer colorBuffer;
    public int colorWidth;
    public int colorHeight;
    public int colorFrameMode;

    public ByteBuffer depthBuffer;
    public int depthWidth;
    public int depthHeight;
    public int depthFrameMode;

    public ByteBuffer extraBuffer;
    public int extraFrameMode;
    public int extraFrameWidth;
    public int extraFrameHeight;

    public CameraFrame() {

    }

    /**
     * Sets mirror to false and passes everything else on unchanged.
     */
    public CameraFrame(ByteBuffer colorBuffer, int colorWidth, int colorHeight, int colorFrameMode,
                       ByteBuffer depthBuffer, int depthWidth, int depthHeight,
                       int previewWidth, int previewHeight) {
        this(colorBuffer, colorWidth, colorHeight, colorFrameMode, depthBuffer, depthWidth, depthHeight,
                previewWidth, previewHeight, false);
    }

    /**
     * Fills in depthFrameMode -1, extraBuffer null, extraFrameMode 0, extraFrameWidth 0 and
     * extraFrameHeight -1 before delegating to the full constructor.
     */
    public CameraFrame(ByteBuffer colorBuffer, int colorWidth, int colorHeight, int colorFrameMode,
                       ByteBuffer depthBuffer, int depthWidth, int depthHeight,
                       int previewWidth, int previewHeight, boolean mirror) {
        this(colorBuffer, colorWidth, colorHeight, colorFrameMode, depthBuffer,
                depthWidth, depthHeight, -1, null, 0, 0, -1, previewWidth, previewHeight, mirror);
    }

    public CameraFrame(ByteBuffer colorBuffer, int colorWidth, int colorHeight, int colorFrameMode,
                       ByteBuffer depthBuffer, int depthWidth, int depthHeight, int depthFrameMode,
                       ByteBuffer extraBuffer, int extraFrameMode, int extraFrameWidth, int extraFrameHeight,
                       int previewWidth, int previewHeight, boolean mirror) {
        this.colorBuffer = colorBuffer;
        this.colorWidth = colorWidth;
        this.colorHeight = colorHeight;
        this.colorFrameMode = colorFrameMode;
        this.depthBuffer = depthBuffer;
        this.depthWidth = depthWidth;
        this.depthHeight = depthHeight;
        this.depthFrameMode = depthFrameMode;
        this.extraBuffer = extraBuffer;
        this.extraFrameMode = extraFrameMode;
        this.extraFrameWidth = extraFrameWidth;
        this.extraFrameHeight = extraFrameHeight;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.mirror = mirror;
    }

    /**
     * Although declared after the constructors, the full constructor assigns it like every other
     * field.
     */
    public boolean mirror;

    public int getPreviewWidth() {
        return previewWidth;
    }

    public ByteBuffer getColorBuffer() {
        return colorBuffer;
    }

    public int getColorFrameMode() {
        return colorFrameMode;
    }

    public int getColorHeight() {
        return colorHeight;
    }

    public int getColorWidth() {
        return colorWidth;
    }

    public int getDepthHeight() {
        return depthHeight;
    }

    public ByteBuffer getDepthBuffer() {
        return depthBuffer;
    }

    public int getDepthWidth() {
        return depthWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    /**
     * Returns 0 unless setColorFrameWidth has run, because no constructor sets it.
     */
    public int getColorFrameWidth() {
        return colorFrameWidth;
    }

    public void setColorBuffer(ByteBuffer buffer) {
        this.colorBuffer = buffer;
    }

    /**
     * Returns this so that calls chain, for example new
     * CameraFrame().setColorFrameType(t).setColorFrameWidth(w).
     */
    public CameraFrame setColorFrameType(int colorFrameType) {
        this.colorFrameType = colorFrameType;
        return this;
    }

    public void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    public CameraFrame setColorFrameWidth(int colorFrameWidth) {
        this.colorFrameWidth = colorFrameWidth;
        return this;
    }

    /**
     * Reports the color, depth and preview sizes and the mirror flag. It leaves out
     * depthFrameMode, colorFrameType, colorFrameWidth and all extra-buffer fields.
     */
    @Override
    public String toString() {
        return "CameraData{" +
                ", mColorWidth=" + colorWidth +
                ", mColorHeight=" + colorHeight +
                ", mColorFrameMode=" + colorFrameMode +
                ", mDepthWidth=" + depthWidth +
                ", mDepthHeight=" + depthHeight +
                ", mPreviewWidth=" + previewWidth +
                ", mPreviewHeight=" + previewHeight +
                ", mMirror=" + mirror +
                '}';
    }
}
