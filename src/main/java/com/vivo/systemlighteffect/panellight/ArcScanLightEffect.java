/*
 * Builds a rounded-rect surface filled by an arc shader and animates it over a 2000 ms run
 * registered under key 3001. The constructor wires the shader into the paint and the paint into
 * the node. It also installs a bounds listener, so each bounds change resizes the node and reloads
 * the shader's resolution, color, base radii and displacement speed. Each progress callback grows
 * both radii from their base values, lowers brightness and lowers the HDR ratio. The end callback
 * stops arc movement, clears the deltas and turns HDR off. The base radius fields are shared by
 * resize and animation, so both start from the same values.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import app.debug.HdrUtils;
import app.debug.Logger;
import animation4.AnimationConfig;
import app.render.RenderTree.RoundRectNode;
import app.shader2.ArcShader;

/**
 * 圆弧扫光效果
 */
public class ArcScanLightEffect extends BaseSurfaceLightEffect {
    private static final String TAG = "ArcScanSurfaceLightEffect";

    private Paint paint2;
    private RoundRectNode lightSurface;
    private ArcShader arcShader;

    /**
     * Resting outer radius; animation adds up to 0.01 * 120 = 1.2, so at progress 1 the outer
     * radius reaches 2.4.
     */
    private float arcBaseOffset = 1.2f;
    private float arcOffsetDelta = 0;

    /**
     * Resting inner radius; animation adds up to 0.005 * 120 = 0.6, so at progress 1 it reaches
     * 1.5.
     */
    private float arcBaseScale = 0.9f;
    private float arcScaleDelta = 0;

    private float[] arcColors = new float[]{
            1.0f, 1.0f, 1.0f
    };
    /**
     * Brightness is this value minus progress, so it falls from 1.4 at the start to 0.4 at the
     * end.
     */
    private float arcMaxFactor = 1.4f;

    /**
     * Passed to the shader's displacement speed on every size change.
     */
    private float arcSoftness = 2f;
    /**
     * True from any progress callback until the end callback sets it false.
     */
    private boolean arcMoving = false;

    public ArcScanLightEffect(Context context) {
        super(context);
        initArcScanLight();
    }

    /**
     * Passes the flag to the shader when it exists. On stop it also zeroes both deltas, so no
     * delta from the finished run is kept.
     */
    private void setArcMove(boolean move) {
        Logger.info(TAG, "[setArcMove] move:" + move);
        if (arcShader != null) {
            arcShader.setArcMoving(move);
        } else {
            Logger.warn(TAG, "[setArcMove] mArcShader is null");
        }
        if (!move) {
            arcOffsetDelta = 0;
            arcScaleDelta = 0;
        }
    }

    private void initArcScanLight() {
        Logger.info(TAG, "[initArcScanLight]");
        // Paint Nodes
        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setStyle(Paint.Style.FILL);

        arcShader = new ArcShader(context);
        paint2.setShader(arcShader);

        lightSurface = new RoundRectNode(paint2);
        // Set callback to update shader uniforms when size changes
        lightSurface.setBoundsListener((w, h, oldw, oldh) -> onSurfaceSizeChanged(w, h, oldw, oldh));
        lightSurface.setUseNativeG2(false);

        AnimationConfig arcScanAnim = new AnimationConfig(0, 2000,
                new AnimationConfig.ProgressListener() {
                    @Override
                    public void onProgress(float progress) {
                        arcMoving = true;
                        if (progress == 0) {
                            // The shader is told to move only on a frame whose progress is exactly
                            // 0; later frames just keep updating the uniforms.
                            setArcMove(true);
                        }
                        // The radii follow progress: the per-frame steps of 0.01 and 0.005 taken
                        // over 120 frames (2000 ms at 60 fps), independent of frames delivered.
                        arcOffsetDelta = 0.01f * 120 * progress;
                        arcScaleDelta = 0.005f * 120 * progress;
                        arcShader.setOuterRadius(arcBaseOffset + arcOffsetDelta);
                        arcShader.setInsideRadius(arcBaseScale + arcScaleDelta);
                        arcShader.setBrightness(arcMaxFactor - progress);
                        arcShader.setTime(progress);

                        // 动效期间切换 hdr 显示
                        float hdrRatio = 6f - progress * 5f;
                        // The ratio goes from 6 at progress 0 to 1 at progress 1 (3.5 at 0.5),
                        // which meets the 1.0 used when the end callback disables HDR.
                        switchHdrInfo(true, hdrRatio);
                    }
                },
                new AnimationConfig.EndListener() {
                    @Override
                    public void onEnd() {
                        arcMoving = false;
                        setArcMove(false);

                        // 动效 end后 切换 hdr 显示
                        switchHdrInfo(false, 1.0f);
                    }
                });
        addAnimation(3001, arcScanAnim);

        addNode(lightSurface);
    }

    /**
     * hdr 渲染
     */
    private void switchHdrInfo(boolean enable, float ratio) {
        Logger.info(TAG, "[switchHdrInfo] hdrEnable:" + enable + ", hdrRatio:" + ratio);
        // Null only before initArcScanLight has run, in which case the HDR call is skipped.
        if (paint2 != null) {
            HdrUtils.setPaintHdrInfo(paint2, enable, ratio);
        }
    }

    private void onSurfaceSizeChanged(int w, int h, int oldw, int oldh) {
        Logger.info(TAG, "[setOnSizeChangedListener] w:" + w + ", h:" + h);

        // Setup light surface
        if (lightSurface != null) {
            // The drawable area excludes the base class insets, e.g. w = 1080 with baseLeft and
            // rightInset of 24 each gives 1032.
            lightSurface.setSize(w - baseLeft - rightInset, h - topInset - bottomInset);
            lightSurface.setCornerRadius(cornerRadius, cornerRadius);

            if (arcShader != null) {
                // Read back from the node after setSize, so the shader's coordinates match the
                // inset surface.
                arcShader.setResolution(lightSurface.getWidth(), lightSurface.getHeight());
                arcShader.setColor(arcColors);
                // Resets the radii to their base values; during a running animation the next
                // progress frame overwrites them again.
                arcShader.setOuterRadius(arcBaseOffset);
                arcShader.setInsideRadius(arcBaseScale);
                arcShader.setDisplacementSpeed(arcSoftness);
            }
        }
    }
}
