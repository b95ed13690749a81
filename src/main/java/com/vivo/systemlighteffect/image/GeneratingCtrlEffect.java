/*
 * Extends the surface-light base with layer state for a generation-control effect. When debug
 * parameters are enabled, it reads brightness and blur radius again from system properties before
 * the children draw. Drawing goes through an offscreen layer enlarged by 200 pixels on every side
 * of the effect bounds. The gradient presets are fixed data: four entries, each with one RGBA
 * color, five three-component points and five durations.
 */
package com.vivo.systemlighteffect.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemProperties;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import app.render.RenderTree;

import app.vibrancy.SystemEffectFlags;

/**
 * Surface-light effect that drives generation-control visuals with render tree layers.
 */
public class GeneratingCtrlEffect extends BaseSurfaceLightEffect {
    private Bitmap glowBitmap = null;
    private RenderTree.RectNode brightLayer = null;
    private RenderTree.BlurNode blurLayer = null;
    private float scale = 1.0f;
    private float offsetX = 0.0f;
    private float offsetY = 0.0f;
    private RenderTree.RectNode secondaryLayer = null;
    private RenderTree.BlurNode secondaryBlurLayer = null;
    private float blurRadius = 8.0f;
    private float brightness = 1.0f;
    private float phase = 0.0f;
    /**
     * Four stop positions that never decrease, running from 0 to 1; the last two are equal.
     */
    public float[] stopPositions = new float[]{0.0f, 0.69411767f, 1.0f, 1.0f};
    /**
     * Colors are RGBA floats in 0..1, every point component lies in -1..1, and within each preset
     * all five durations are equal: 60, 120, 120 and 90.
     */
    private GradientPreset[] gradientPresets = new GradientPreset[]{
            new GradientPreset(0, new float[]{1.0f, 0.36078432f, 0.50980395f, 1.0f}, new float[][]{
            new float[]{1.0f, 1.0f, 1.0f},
            new float[]{0.8f, -1.0f, -1.0f},
            new float[]{-1.0f, 0.3f, 1.0f},
            new float[]{0.5f, -1.0f, -1.0f},
            new float[]{-0.9f, -1.0f, 1.0f}
        }, new float[]{60.0f, 60.0f, 60.0f, 60.0f, 60.0f}),
            new GradientPreset(1, new float[]{1.0f, 0.5294118f, 1.0f, 1.0f}, new float[][]{
            new float[]{1.0f, 0.3f, 0.5f},
            new float[]{0.4f, -1.0f, -1.0f},
            new float[]{-1.0f, -0.3f, 1.0f},
            new float[]{0.5f, 1.0f, 1.0f},
            new float[]{-0.9f, 0.2f, -1.0f}
        }, new float[]{120.0f, 120.0f, 120.0f, 120.0f, 120.0f}),
            new GradientPreset(2, new float[]{0.6745098f, 0.4509804f, 0.9607843f, 1.0f}, new float[][]{
            new float[]{0.2f, 0.8f, 0.9f},
            new float[]{0.4f, 0.7f, -0.6f},
            new float[]{-1.0f, 0.3f, 1.0f},
            new float[]{-0.5f, 0.1f, -1.0f},
            new float[]{-0.3f, 0.8f, 1.0f}
        }, new float[]{120.0f, 120.0f, 120.0f, 120.0f, 120.0f}),
            new GradientPreset(3, new float[]{0.0f, 0.81960785f, 1.0f, 1.0f}, new float[][]{
            new float[]{0.4f, -0.3f, 0.5f},
            new float[]{0.4f, -0.7f, -1.0f},
            new float[]{-1.0f, 0.8f, 0.6f},
            new float[]{0.5f, -1.0f, 0.5f},
            new float[]{-0.3f, 0.2f, 0.8f}
        }, new float[]{90.0f, 90.0f, 90.0f, 90.0f, 90.0f})
    };

    /**
     * Creates the generating-control semantic light effect.
     */
    public GeneratingCtrlEffect(Context context) {
        super(context);
        setLayerEnabled(false);
    }

    @Override
    protected void drawChildren(Canvas canvas) {
        // Debug properties can override brightness and blur on every frame; a non-numeric value
        // makes parseFloat throw. The values are applied only when secondaryBlurLayer is set.
        if (SystemEffectFlags.isEffectParamsEnabled()) {
            // The default handed to SystemProperties.get is the current value as a string, so an
            // unset property leaves brightness as it is.
            this.brightness = Float.parseFloat(SystemProperties.get("persist.debug.systemeffect.generatingctrl.brightness", "" + this.brightness));
            if (this.secondaryBlurLayer != null) {
                this.secondaryBlurLayer.setBrightness(this.brightness);
            }
            this.blurRadius = Float.parseFloat(SystemProperties.get("persist.debug.systemeffect.generatingctrl.blurradius", "" + this.blurRadius));
            if (this.secondaryBlurLayer != null) {
                // The radius is scaled by display density over 72; density 3.0 with blurRadius 8
                // gives 3.0 / 72 × 8 ≈ 0.333.
                this.secondaryBlurLayer.setBlurRadius((this.context.getResources().getDisplayMetrics().density / 72.0f) * this.blurRadius);
            }
        }
        // Parameters are updated before the children draw, so they take effect in this same frame.
        super.drawChildren(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        // The layer reaches 200 pixels past each effect edge, and anything drawn beyond that
        // margin is clipped.
        canvas.saveLayer(getEffectLeft() - 200.0f, getEffectTop() - 200.0f, getEffectRight() + 200.0f, getEffectBottom() + 200.0f, null, 31);

        super.draw(canvas);


        // restore composites the enlarged layer back onto the canvas.
        canvas.restore();
    }

    public static class GradientPreset {
        public int index;
        public float[] colors;
        public float[][] points;
        public float[] durations;
        /**
         * Each preset gets its own three-float tint, starting at zero, which the constructor does
         * not set.
         */
        public float[] tint = new float[3];

        public GradientPreset(int index, float[] colors, float[][] points, float[] durations) {
            this.index = index;
            this.colors = colors;
            this.points = points;
            this.durations = durations;
        }
    }
}
