/*
 * Renders a bitmap through a runtime shader loaded from a raw resource and composites the result
 * onto whatever the superclass draws. The constructor compiles the shader and wraps the bitmap as
 * a clamped shader input. The first draw fills the color, position and background arrays from
 * presets and registers an animation whose callback, advanceTime, accumulates speed and
 * breathingRate. Every draw then uploads those fields, the sizes and the bitmap input as uniforms
 * and paints one rounded rectangle. The animation callback and draw share state only through these
 * instance fields.
 */
package com.vivo.systemlighteffect.globallight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.RuntimeShaderFactory;
import com.torviria.core.utils.ShaderInitializer;
import com.torviria.core.utils.ShaderUniformSetter;

import animation4.AnimationConfig;

import app.debug.HdrUtils;
import app.debug.Logger;
import app.debug.ShaderSourceLoader;

import app.res2.ResourceIds;

import app.shader3.FloatArrayUniform;
import app.shader3.FloatUniform;

import graphics.shader.ShaderUtils;

import effect.AmbientEffect;

/**
 * Canvas effect that draws a bitmap through an animated global-light runtime shader.
 */
public class GlobalLightCanvasEffect extends AmbientEffect {
    private static final String TAG = "GlobalLightCanvasEffect";

    private Context context;
    private BitmapShader bitmapShader;
    private Bitmap bitmap;
    private int width;
    private int height;
    private float phase = 0.0f;
    private RuntimeShader shader;
    private Paint paint;
    private boolean initialized = false;
    private float amplitude = 0.0f;
    private float amplitudeBias = 0.0f;
    private float speedScale = 1.0f;
    private float breathingRate = 0.0f;
    private float cornerRadius = 100.0f;
    private RectF bounds;
    private float speed = 0.0f;
    private float lastTime = 0.0f;
    private int frame = 0;
    private float blurRadius = 25.0f;
    private float blurRadiusFactor = 1.0f;
    private float saturation = 1.0f;
    private float gradientStart = 0.5f;
    private float gradientEnd = 0.8f;
    private float gradientScale = 1.0f;
    private float gradientOffset = 0.2f;
    private float centerX = 0.5f;
    private float centerY = 0.5f;
    private long lastFrameNanos = 0;
    private long startNanos = 0;
    private boolean colorsReady = false;
    /**
     * positions holds five three-component entries and colors five RGBA entries, matching the loop
     * in setColors; both stay zeroed until startAnimation fills them.
     */
    private float[] positions = new float[5 * 3];
    private float[] colors = new float[5 * 4];
    private float[] backColor = new float[4];
    /**
     * Five packed ARGB ints, one per color slot, which meets the minimum of five that setColors
     * requires.
     */
    private int[] presetColors = {-11575302, -10429441, -11575302, -1086872, -1395858};
    /**
     * Fifteen floats read as five consecutive triples, one per color slot; startAnimation installs
     * this array itself as positions.
     */
    private float[] presetPositions = {0.85f, 0.8f, 0.4f, 0.1f, 0.8f, 1.0f, 0.6f, 0.0f, 0.9f, 0.9f, 0.5f, 0.9f, 1.0f, 0.2f, 0.7f};
    /**
     * Packed ARGB value that startAnimation converts into the RGBA float vector backColor.
     */
    private int backColorArgb = -8030980;

    /**
     * Creates the canvas-based global-light effect and prepares the runtime shader parameters.
     *
     * @param context application context
     * @param bitmap source bitmap used as content input
     * @param width target shader width in pixels
     * @param height target shader height in pixels
     */
    public GlobalLightCanvasEffect(Context context, Bitmap bitmap, int width, int height) {
        super(context);
        this.context = context;
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
        // CLAMP on both axes repeats the edge pixels whenever the shader samples outside the
        // bitmap.
        this.bitmapShader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.bitmapShader.setFilterMode(2);
        String source = ShaderSourceLoader.readRawResource(this.context, ResourceIds.GLOBAL_LIGHT_CANVAS_SHADER);
        this.paint = new Paint();
        ShaderInitializer.initialize();
        this.shader = RuntimeShaderFactory.createRuntimeShader(source.trim());
        HdrUtils.setPaintHdrInfo(this.paint, true, 1.0f);
        this.paint.setShader(this.shader);
        // SRC_ATOP paints the shader only where the layer already has content and keeps that
        // content's alpha, so the light takes the shape of what super.draw painted.
        this.paint.setBlendMode(BlendMode.SRC_ATOP);
    }

    /**
     * Advances internal shader timing state from one animator tick.
     */
    private void advanceTime(float fraction) {
        RuntimeShader runtimeShader = this.shader;
        // The fraction is scaled by 6,000,000 to get the shader time; for example, fraction 0.5
        // gives time 3,000,000.
        float time = fraction * 6.0E6f;
        FloatUniform.set(runtimeShader, "time", time);
        // Both accumulators grow by the change in fraction since the previous tick, so they
        // integrate a rate over time rather than follow the fraction. Simplified, breathingRate
        // gains speedScale × amplitude × Δfraction × 4800; with speedScale 1, amplitude 1 and
        // Δfraction 0.001 it gains 4.8.
        this.breathingRate += (((((this.speedScale * this.amplitude) * 4.0f) * (fraction - this.lastTime)) * 6.0E6f) / 1000.0f) / 5.0f;
        // Uses amplitude plus amplitudeBias and a factor of 3 instead of 4, which is ×3600
        // overall; the same example adds 3.6.
        this.speed += (((((this.speedScale * (this.amplitude + this.amplitudeBias)) * 3.0f) * (fraction - this.lastTime)) * 6.0E6f) / 1000.0f) / 5.0f;
        // Must follow both increments because they need the previous fraction; a fraction lower
        // than lastTime makes the deltas, and so the increments, negative.
        this.lastTime = fraction;
        // The cast truncates the fractional part of time.
        this.frame = (int) time;
    }

    @Override
    public void draw(Canvas canvas) {
        // The offscreen layer isolates the SRC_ATOP draw, so it composites only against what
        // super.draw paints into this layer and not against content already on the canvas.
        canvas.saveLayer(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), null, 31);
        super.draw(canvas);
        // Animation setup is deferred to the first draw and runs only once, guarded by
        // initialized.
        if (!this.initialized) {
            this.initialized = true;
            startAnimation();
        }
        // Bounds come from the first canvas seen and are kept, so later changes to canvas size do
        // not resize the rectangle.
        if (this.bounds == null) {
            this.bounds = new RectF(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight());
        }

        // Every uniform is uploaded again on each draw, so values that advanceTime changed between
        // frames reach the shader on the next draw.
        ShaderUtils.setShaderInput(this.shader, "uInputSrc", this.bitmapShader);
        ShaderUniformSetter.setFloat2Uniform(this.shader, "iResolution", this.width, this.height);
        // This is the bitmap's own pixel size, which can differ from the width and height given to
        // the constructor and sent as iResolution.
        ShaderUniformSetter.setFloat2Uniform(this.shader, "uBitmapSizeSrc", this.bitmap.getWidth(), this.bitmap.getHeight());
        ShaderUniformSetter.setFloat2Uniform(this.shader, "startPoint", 1.0f, 0.33f);
        // The shader receives the sum, the same combination advanceTime uses when it accumulates
        // speed.
        FloatUniform.set(this.shader, "outAmplitude", this.amplitude + this.amplitudeBias);
        FloatUniform.set(this.shader, "speed", this.speed);
        FloatArrayUniform.set(this.shader, "colors", this.colors);
        FloatArrayUniform.set(this.shader, "positions", this.positions);
        FloatArrayUniform.set(this.shader, "backColor", this.backColor);
        FloatUniform.set(this.shader, "breathingRate", this.breathingRate);
        FloatUniform.set(this.shader, "uSaturation", this.saturation);
        FloatUniform.set(this.shader, "blurRadiusFactor", this.blurRadiusFactor);

        // startAnimation replaced the paint built in the constructor, so the shader is attached
        // again to whichever paint is current.
        this.paint.setShader(this.shader);
        canvas.drawRoundRect(this.bounds, 100.0f, 100.0f, this.paint);
        // Pops the layer opened by saveLayer and composites it onto the canvas.
        canvas.restore();
    }

    /**
     * Starts the internal shader animation timeline.
     */
    public void startAnimation() {
        // Rebuilds the paint with FILL_AND_STROKE style and the same HDR and SRC_ATOP settings the
        // constructor applied.
        Paint paint = new Paint(1);
        this.paint = paint;
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        HdrUtils.setPaintHdrInfo(paint, true, 1.0f);
        paint.setBlendMode(BlendMode.SRC_ATOP);
        setColors(this.presetColors);
        this.positions = this.presetPositions;
        // Reorders ARGB into an RGBA float vector with each channel divided by 255; a channel of
        // 128, for example, becomes about 0.502.
        this.backColor = new float[]{Color.red(this.backColorArgb) / 255.0f, Color.green(this.backColorArgb) / 255.0f, Color.blue(this.backColorArgb) / 255.0f, Color.alpha(this.backColorArgb) / 255.0f};
        PathInterpolator interpolator = new PathInterpolator(0.0f, 0.0f, 1.0f, 1.0f);
        // Control points (0,0) and (1,1) make the interpolator linear, so advanceTime receives
        // progress unchanged.
        addAnimation(new AnimationConfig(0, 6000000, interpolator, f -> this.advanceTime(f)));
    }

    /**
     * Stores preset colors as normalized RGBA vectors for runtime shader upload.
     *
     * @param argbColors packed ARGB color values, at least five
     */
    void setColors(int[] argbColors) {
        // Null or fewer than five colors logs a warning and leaves colors unchanged; entries past
        // the fifth are ignored.
        if (argbColors != null && argbColors.length >= 5) {
            for (int i = 0; i < 5; i++) {
                // Each color takes four consecutive floats in RGBA order, so color i starts at
                // index 4i; color 2, for example, fills indices 8 to 11.
                int offset = i * 4;
                this.colors[offset] = Color.red(argbColors[i]) / 255.0f;
                this.colors[offset + 1] = Color.green(argbColors[i]) / 255.0f;
                this.colors[offset + 2] = Color.blue(argbColors[i]) / 255.0f;
                this.colors[offset + 3] = Color.alpha(argbColors[i]) / 255.0f;
            }
            return;
        }
        Logger.warn(TAG, "colors length is not enough");
    }

}
