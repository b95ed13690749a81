/*
 * Draws a keyboard-panel light effect made of up to three optional layers, chosen by the
 * constructor flags: a scan particle burst, a continuous input-box particle stream and a gradient
 * mask. Each emitter is driven by an animation registered under its own id. Its progress callback
 * feeds either a scaled progress value or wall-clock elapsed time into the emitter. onSizeChanged
 * derives the content area from the inherited insets and pushes it into the mask shader and the
 * scan emitter. draw wraps the base drawing in an off-screen layer whenever the mask exists, so
 * the mask's DST_IN blending only trims this effect's own pixels.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.DisplayMetrics;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import app.debug.HdrUtils;
import app.debug.Logger;

import app.shader2.BlankShader;
import app.shader2.FeatherShader;

import app.render.ParticleEmitter;
import app.render.RenderTree;

import animation4.AnimationConfig;

import animation.spring.BounceInterpolator;

public class KeyboardSurfaceLightEffect extends BaseSurfaceLightEffect {
    private static final String TAG = "KeyboardSurfaceLightEffect";
    /**
     * Field initializers run after the super constructor, so the inherited context is already
     * available to dpToPx here; at density 3, 50dp becomes 150px.
     */
    private final float gradientWidth = dpToPx(50f);
    private final float offsetY3 = dpToPx(40f);
    private final float scanWidth = 120f;
    private final float inputBoxHeight = 40.0f;
    private final float scaleX = 1.0f;
    private final float scaleY = 1.0f;
    private final long gradientDuration = 600;
    private final float defaultIntensity = 0.78f;
    private final float defaultSaturation = 0.5f;
    private final float defaultLightness = 0.3f;
    private float width;
    private float height;
    private boolean expandKeyboardView = true;
    /**
     * Starts equal to offsetY3 (40dp) and is later passed to the shader as its blank width.
     */
    private float gradientRadius = offsetY3;
    private float gradientAngle = 0.0f;
    private float colorRed = 0.0f;
    private float colorGreen = 0.0f;
    private float colorBlue = 0.0f;
    private float[] colors;

    private RenderTree.RoundRectNode layerEffect;
    private BlankShader gradientShader;
    private Paint maskPaint;

    private Paint inputBoxPaint;
    private Paint scanPaint;
    private ParticleEmitter scanEmitter;

    private ParticleEmitter inputBoxEmitter;
    /**
     * Zero means no input-box update has happened yet; refreshShader stores the first callback's
     * time here.
     */
    private long startTimeMillis = 0;
    private BounceInterpolator gradientAnimator = new BounceInterpolator(0.0f, 1.0f, 0.3f, 1.0f, 1);
    private BounceInterpolator scanAnimator = new BounceInterpolator(0.0f, 1.0f, 1.0f, 1.0f, 1);
    private AnimationConfig gradientAnimation;
    private AnimationConfig scanAnimation;

    // 1000 and 3000 select the two gradient layouts applied in onSizeChanged
    private int effectMode = 1000;

    public KeyboardSurfaceLightEffect(Context context, boolean isNeedSurfaceGradient,
            boolean isNeedScanParticle, boolean isNeedInputBoxParticle) {
        super(context, 205, 1.0f);
        // This animation's progress value is discarded by refreshShader, which measures wall-clock
        // time instead; it is registered only when the input-box emitter exists.
        gradientAnimation = new AnimationConfig(0, Integer.MAX_VALUE,
                value -> refreshShader(value));
        // Progress drives the scan emitter's clock, and the second callback resets the emitter
        // when the animation ends.
        scanAnimation = new AnimationConfig(350, 3000,
                value -> updateScanEmitter(value),
                () -> stopScanEmitter());
        Logger.debug(TAG, "[KeyboardSurfaceLightEffect]  isNeedSurfaceGradient="
                + isNeedSurfaceGradient + ", isNeedScanParticle:" + isNeedScanParticle
                + ", isNeedInputBoxParticle:" + isNeedInputBoxParticle);
        initEffect();
        setHdr(1.6f);
        if (isNeedScanParticle) {
            addScanParticleEmitter();
        }
        if (isNeedInputBoxParticle) {
            addInputBoxParticleEmitter();
        }
        // The gradient mask is added after both emitters.
        if (isNeedSurfaceGradient) {
            addSurfaceGradient(context);
        }
    }

    private void updateScanEmitter(float progress) {
        if (scanEmitter != null) {
            // Progress is scaled to milliseconds and truncated, e.g. 0.5 becomes update(1500).
            scanEmitter.update((long) (progress * 3000));
        }
    }

    private float dpToPx(float i) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (i * displayMetrics.density);
    }

    private void addSurfaceGradient(Context context) {
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        gradientShader = new BlankShader(context);
        maskPaint.setShader(gradientShader);
        layerEffect = new RenderTree.RoundRectNode(maskPaint);
        addNode(layerEffect);
    }

    private void stopScanEmitter() {
        if (scanEmitter != null) {
            scanEmitter.reset();
        }
    }

    private void updateScanPosition(float width, float height) {
        if (scanEmitter != null) {
            scanEmitter.setRectSize(width, height);
            // The emitter is centred horizontally and placed 40dp below the vertical centre; with
            // the height of 300 passed from onSizeChanged, y is 150 plus offsetY3.
            scanEmitter.setPosition(width / 2, height / 2 + offsetY3);
        }
    }

    private void refreshShader(float progress) {
        if (inputBoxEmitter != null) {
            // The emitter is driven by the time elapsed since the first callback
            long time = System.currentTimeMillis();
            if (startTimeMillis == 0) {
                startTimeMillis = time;
            }
            // The first call passes 0, and later calls pass the milliseconds elapsed since that
            // first call.
            inputBoxEmitter.update(time - startTimeMillis);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (layerEffect != null) {
            // Without the separate layer, the DST_IN mask would also erase whatever was already on
            // the canvas beneath this effect; restore composites the masked layer back.
            canvas.saveLayer(0, 0, layerEffect.getWidth(), layerEffect.getHeight(), null);
        }
        super.draw(canvas);
        if (layerEffect != null) {
            canvas.restore();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Logger.debug(TAG, "[onSizeChanged] w:" + w + ", h:" + h + ", oldw:" + oldw + ", oldh:" + oldh
                + ", Padding: [" + baseLeft + ", " + topInset + ", " + rightInset + ", " + bottomInset
                + "], mIsExpandKeyboardView:" + expandKeyboardView);
        // The content size excludes the padding, e.g. w=1080 with 24px insets on each side gives
        // width 1032.
        width = w - baseLeft - rightInset;
        height = h - topInset - bottomInset;
        if (layerEffect != null) {
            layerEffect.setSize(width, height);
            layerEffect.setCornerRadius(0, 0);
        }
        if (gradientShader != null) {
            gradientShader.setSize(width, height);
            // The default direction array is created only once, on the first size change, and is
            // reused afterwards.
            if (colors == null) {
                colors = new float[]{1, 0, 0, 0};
            }
            gradientShader.setGradientDir(colors);
            gradientShader.setBlankWidth(gradientRadius);
            gradientShader.setGradientWidth(gradientWidth);
            // Mode 3000 uses gradient type 1. When expanded, it sets three area alphas, taking the
            // colour fields only if all three are positive and the defaults (0.78, 0.5, 0.3)
            // otherwise. When collapsed, it sets one alpha, from colorRed if positive or 0.78
            // otherwise.
            if (effectMode == 3000) {
                gradientShader.setGradientType(1);
                if (expandKeyboardView) {
                    if (colorRed > 0 && colorGreen > 0 && colorBlue > 0) {
                        gradientShader.setAreaAlphas(colorRed, colorGreen, colorBlue);
                    } else {
                        gradientShader.setAreaAlphas(defaultIntensity, defaultSaturation, defaultLightness);
                    }
                    gradientShader.setAreaBottoms(height, gradientRadius, gradientWidth);
                } else {
                    if (colorRed > 0) {
                        gradientShader.setAlpha(colorRed);
                    } else {
                        gradientShader.setAlpha(defaultIntensity);
                    }
                    gradientShader.setExpandedAreas(gradientRadius, gradientWidth);
                }
            } else if (effectMode == 1000) {
                gradientShader.setGradientType(0);
                if (gradientAngle > 0) {
                    gradientShader.setAlpha(gradientAngle);
                } else {
                    if (expandKeyboardView) {
                        gradientShader.setAlpha(1f);
                    } else {
                        gradientShader.setAlpha(1f);
                    }
                }
                gradientShader.setExpandedAreas(gradientRadius, gradientWidth);
            }
        }
        // The scan area always spans the full content width but a fixed height of 300.
        updateScanPosition(width, 300);
    }

    /**
     * Sets up a continuous, invisible-shape rectangle emitter, capped at 500 particles and
     * emitting 80 per unit of time, with particle size inputBoxHeight. Its start and end colours
     * differ only in the fourth value, 1 to 0. It is registered under id 4001 with
     * gradientAnimation, whose callback supplies the elapsed time.
     */
    protected void addInputBoxParticleEmitter() {
        Logger.debug(TAG, "addInputBoxParticleEmitter");
        FeatherShader inputShader = new FeatherShader(context);
        inputShader.setFeather(0.9f);
        inputBoxPaint = new Paint();
        inputBoxPaint.setBlendMode(BlendMode.OVERLAY);
        HdrUtils.setPaintHdrInfo(inputBoxPaint, true, 3.0f);
        inputBoxPaint.setShader(inputShader);
        inputBoxEmitter = new ParticleEmitter(inputBoxPaint);
        inputBoxEmitter.setShapeVisible(false);
        inputBoxEmitter.setDuration(2.0f);
        inputBoxEmitter.setContinuous(true);
        inputBoxEmitter.setEmissionRate(80);
        inputBoxEmitter.setMaxParticles(500);
        inputBoxEmitter.setParticleSize(inputBoxHeight);
        inputBoxEmitter.setShapeType(ParticleEmitter.SHAPE_RECT);
        inputBoxEmitter.setLifetimeMin(2.0f);
        inputBoxEmitter.setLifetimeRange(2.0f);
        inputBoxEmitter.setCoordMode(ParticleEmitter.MODE_RELATIVE);
        inputBoxEmitter.setWidthRange(2.0f, 2.0f);
        inputBoxEmitter.setInterpolateLinear(true);
        inputBoxEmitter.setGravityRange(0.5f, 1.0f);
        inputBoxEmitter.setSpeedRange(0.5f, 1.0f);
        inputBoxEmitter.setStartColor(0.3f, 0.3f, 0.3f, 1.0f, 0.7f, 0.7f, 0.7f, 0f);
        inputBoxEmitter.setEndColor(0.3f, 0.3f, 0.3f, 0f, 0.7f, 0.7f, 0.7f, 0f);
        addNode(inputBoxEmitter);
        addAnimation(4001, gradientAnimation);
    }

    /**
     * Sets up a non-continuous burst emitter, capped at 2000 particles with 80px particles and
     * identical start and end colours. It is registered under id 4003 with scanAnimation, which
     * advances the emitter and resets it when the animation ends.
     */
    protected void addScanParticleEmitter() {
        Logger.debug(TAG, "addScanParticleEmitter");
        FeatherShader scanShader = new FeatherShader(context);
        scanShader.setFeather(1.0f);
        scanPaint = new Paint();
        scanPaint.setBlendMode(BlendMode.OVERLAY);
        HdrUtils.setPaintHdrInfo(scanPaint, true, 3.0f);
        scanPaint.setShader(scanShader);
        scanEmitter = new ParticleEmitter(scanPaint);
        scanEmitter.setShapeVisible(false);
        scanEmitter.setDuration(1.0f);
        scanEmitter.setContinuous(false);
        scanEmitter.setEmissionRate(120);
        scanEmitter.setMaxParticles(2000);
        scanEmitter.setParticleSize(80.0f);
        scanEmitter.setShapeType(ParticleEmitter.SHAPE_RECT);
        scanEmitter.setLifetimeMin(1.0f);
        scanEmitter.setLifetimeRange(0.5f);
        scanEmitter.setCoordMode(ParticleEmitter.MODE_RELATIVE);
        scanEmitter.setWidthRange(2.0f, 2.0f);
        scanEmitter.setInterpolateLinear(true);
        scanEmitter.setGravityRange(0.5f, 1.0f);
        scanEmitter.setSpeedRange(0.5f, 1.0f);
        scanEmitter.setStartColor(1.0f, 1.0f, 1.0f, 1.0f, 0f, 0f, 0f, 0f);
        scanEmitter.setEndColor(1.0f, 1.0f, 1.0f, 1.0f, 0f, 0f, 0f, 0f);
        addNode(scanEmitter);
        addAnimation(4003, scanAnimation);
    }
}
