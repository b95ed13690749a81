/*
 * Drives a panel light sweep made of two pieces: an arc drawn by a HumpEffect shader in a
 * rounded-rect node wrapped in a blur node, and a particle emitter strip along the top edge. State
 * 3001 starts the arc alpha, arc progress and blur animations together. When the progress
 * animation carries the arc past the top, it starts the particle animation registered under 10000.
 * When progress ends, it raises state 3002. Size callbacks from the render nodes copy the effect
 * bounds into width and height and lay out each node, and the wave arrays built from those bounds
 * feed each arc shape update.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import animation4.AnimationConfig;

import app.debug.HdrUtils;
import app.debug.Logger;

import app.interpolator.SpringInterpolator;

import app.shader2.HumpEffect;
import app.shader2.FeatherShader;

import app.render.ParticleEmitter;
import app.render.RenderTree;

public class PanelSurfaceLightEffect extends BaseSurfaceLightEffect {

    private static final String TAG = "PanelSurfaceLightEffect";

    // extField: 粒子效果参数
    private int particleCount = 150;
    private ParticleEmitter scanNode;
    private Paint scanPaint;

    // extField: 扫描弧线效果参数
    private float arcAlpha = 0.4f;
    private float glowStrength = 0.3f; // 0 to disable
    /**
     * Latched true by resetArcWaves only once both sizes are positive; onStateChanged(3001) clears
     * it so a later size callback re-randomizes the waves.
     */
    private boolean arcConfigured;
    private RenderTree.RoundRectNode arcNode;
    private HumpEffect arcShader;
    private Paint arcPaint;
    private int width;
    private int height;
    private RenderTree.BlurNode blurNode2;
    private float maxBlurRadius = 50f; // Max blur intensity
    private float arcMaxAlpha = 0.7f;
    /**
     * Set by each progress frame and cleared when the progress animation ends; onStateChanged uses
     * it to ignore a new 3001 while a sweep runs.
     */
    private boolean animating2 = false;
    /**
     * Three five-element rows (offsets, centers, rates) handed to the shader; row 1 entry 1 is
     * rewritten on every updateArcShape call.
     */
    private float[][] waveValues;
    private int durationMs = 2300; // cycle duration
    /**
     * Limits the particle burst to one start per sweep; cleared again in the particle animator's
     * end callback.
     */
    private boolean scanTriggered = false;

    //动画相关
    private AnimationConfig animator; // 主动画相关动效生成器，用于处理所有粒子效果的更新
    // 扫描粒子的主动画
    private void createScanAnimator() {

        // Must run before addScanParticleEmitter, which registers this animator under id 10000; in
        // the other order a null field would be registered. Each frame goes to updateScanWave.
        animator = new AnimationConfig(0, durationMs, this::updateScanWave, new AnimationConfig.OnEndListener() {
            @Override
            public void onEnd() {
                // Scan finished: stop emitting and clear the particles.
                scanTriggered = false;
                scanNode.setEmissionRate(0);
                scanNode.reset();
            }
        });

    }

    public PanelSurfaceLightEffect(Context context) {
        super(context, 301, 1.0f);
        // 创建粒子扫描动画
        createScanAnimator();
        // 初始化效果
        initEffect();
        // 初始化动画效果
        initAnimators();
        //初始化粒子发射器
        addScanParticleEmitter();
        // 初始化弧形扫描效果
        initArcScanLight();
    }

    // Configures the arc shader and randomizes the wave parameters once
    private void resetArcWaves() {
        if (arcConfigured) {
            return; // 仅配置一次
        }
        // Before layout width and height are 0, so the flag stays false and the arrays below hold
        // only zeros; the first size callback with positive bounds rebuilds them and latches.
        arcConfigured = width > 0 && height > 0;
        if (arcShader != null) {
            // Starts the arc invisible; setArcAlpha reveals and fades it during the alpha
            // animation.
            arcShader.setAlpha(0);
            arcShader.setWaveHeight(height * 1.0f);
            arcShader.setSize(width, height);
            arcShader.setScale(1);
        }
        float diff0 = 0.2f;
        float baseValue0 = width * diff0;
        // Math.random() is in [0,1), so rand0 falls in [0.5, 1] after clamping; with width 1000,
        // lineA0 lands between 100 and 200.
        float rand0 = Math.min(1, (float) Math.random() + 0.5f);
        float lineA0 = baseValue0 * rand0;

        float diff1 = 0.5f;
        float baseValue1 = width * diff1;
        float rand1 = Math.min(1, (float) Math.random() + 0.5f);
        float lineA1 = baseValue1 * rand1;

        // Unlike the other offsets, this one spans the whole width, from 0 to just under width.
        float lineA2 = (float) width * (float) Math.random();

        float diff3 = .9f;
        float baseValue3 = width * diff3;
        // Floor of 0.6 here: with width 1000, lineA3 lies between 540 and 900 and lineA4 between
        // 600 and 1000.
        float rand3 = Math.min(1, (float) Math.random() + .6f);
        float lineA3 = baseValue3 * rand3;

        float diff4 = 1f;
        float baseValue4 = width * diff4;
        float rand4 = Math.min(1, (float) Math.random() + .6f);
        float lineA4 = baseValue4 * rand4;
        float[] waveAnglesOffset = new float[] { lineA0, lineA1, lineA2, lineA3, lineA4 };
        float[] waveCenters = new float[] { -height * .02f, -height * .05f, -height * .02f, height * .02f, -height * 0f };
        float[] waveRates = new float[] { width * .3f, width * .2f, width * .2f, width * .05f, width * 0f };
        // Row order matters: updateArcShape passes rows 0 and 1 as waves and row 2 as rates.
        waveValues = new float[][] { waveAnglesOffset, waveCenters, waveRates };
    }

    /************** 粒子效果 **************/
    private void addScanParticleEmitter() {
        Logger.debug(TAG, "addScanParticleEmitter");
        FeatherShader feather = new FeatherShader(mContext);
        feather.setIntensity(1.0f);
        scanPaint = new Paint();
        HdrUtils.setHdrBrightness(scanPaint,true,(float)1.1);

        scanPaint.setShader(feather);
        scanNode = new ParticleEmitter(scanPaint);

        scanNode.setBaseAlpha(0.8f);
        scanNode.setLooping(false);
        scanNode.setEmissionRate(particleCount);
        scanNode.setLifetime(2000);
        scanNode.setShape(ParticleEmitter.SHAPE_RECT);
        scanNode.setParticleScale(1f);
        scanNode.setScaleVariance(0.5f);
        scanNode.setSpreadAngle(60f);
        scanNode.setSpeedMode(ParticleEmitter.MODE_RELATIVE);
        scanNode.setSpeedRange(3f, 1f);
        scanNode.setFadeEnabled(true);
        scanNode.setStartScaleRange(0.5f, 1f);
        scanNode.setEndScaleRange(.5f, 1f);
        // argbToFloats returns r, g, b, a, so index 3 is alpha; opaque white gives {1, 1, 1, 1}.
        float[] rgba = argbToFloats(Color.parseColor("#FFFFFFFF"));
        float[] rgbaEnd = argbToFloats(Color.parseColor("#33FFFFFF"));
        scanNode.setStartColor(rgba[0], rgba[1], rgba[2], rgba[3], 0f, 0f, 0f, 0f);
        scanNode.setEndColor(rgbaEnd[0], rgbaEnd[1], rgbaEnd[2], rgba[3], 0f, 0f, 0f, 0f);
        scanNode.setRelativeSpeed(0f, 1f); // relative speed x default
        scanNode.setKeepColor(true); // 粒子颜色值不变
        addNode(scanNode);
        // Only registered here; onScanProgress starts it once the arc reaches the top.
        addAnimation(10000, animator);
    }

    /***
     * 模糊节点的尺寸变化回调
     */
    private void onBlurNodeSizeChanged(int w, int h, int oldW, int oldH) {
        Logger.debug(TAG, "[mBlurNode setOnSizeChangedListener] w:" + w + ", h:" + h);
        // Arc and blur take the effect's bounds rather than the callback's w and h, while the
        // emitter follows w.
        width = (int) getEffectWidth();
        height = (int) getEffectHeight();
        if (scanNode != null){
            // The emitter is a 10-pixel strip as wide as the node, centered at (w/2, 5) so it hugs
            // the top edge.
            scanNode.setEmitterSize(w, 10);
            scanNode.setPosition(w/2f, 5);
        }
        if (arcNode != null) {
            arcNode.setSize((int) width, (int) height);
            arcNode.setCornerRadius(cornerRadius, cornerRadius);
        }
        if (blurNode2 != null) {
            blurNode2.setPosition(getEffectLeft(), getEffectTop());
            blurNode2.setSize(width, height);
        }
        // Does work only until the waves are configured for nonzero bounds.
        resetArcWaves();
    }

    /***
     * 弧形节点的尺寸变化回调
     */

    private void onScanNodeSizeChanged(int w, int h, int oldW, int oldH) {
        // Registered on arcNode; does the same layout as onBlurNodeSizeChanged, so whichever node
        // resizes first configures everything.
        Logger.debug(TAG, "[mScanNode setOnSizeChangedListener] w:" + w + ", h:" + h);
        if (scanNode != null) {
            scanNode.setEmitterSize(w, 10);
            scanNode.setPosition(w/2f, 5);
        }
        width = (int) getEffectWidth();
        height = (int) getEffectHeight();
        if (arcNode != null) {
            arcNode.setSize((int) width, (int) height);
            arcNode.setCornerRadius(cornerRadius, cornerRadius);
        }
        if (blurNode2 != null) {
            blurNode2.setPosition(getEffectLeft(), getEffectTop());
            blurNode2.setSize(width, height);
        }
        resetArcWaves();
    }

    /***
     * 灯带弧线的透明度动画变化回调
     */
    private void onArcAlphaUpdate(float value) {
        setArcAlpha(value);
    }

    private void onArcAlphaEnd() {
        Logger.debug(TAG, "alpha animation end.");
        // A value of 1 drives both arc alphas to zero, leaving the arc hidden after the fade;
        // updateArcShape(0) then restores the full wave height for the next sweep.
        setArcAlpha(1f);
        // 复位弧形形状
        updateArcShape(0);
    }

    private void onScanAnimationEnd() {
        animating2 = false;
        applyGlow(false, 1f); // turn off glow at end
        // Hands off to state 3002, which runs the animation registered under 1002.
        this.onStateChanged(3002);
    }

    private void onScanProgress(float progress) {
        animating2 = true;
        // 弧线扫过顶部时开始发射粒子
        if (!scanTriggered && height > 0) {
            // Example: with height 1000, yPos = 1149.5 × progress, which reaches 1000 at progress
            // ≈ 0.87. Because 0.15 × height must reach 0.5, heights below about 3.34 trigger only
            // if the spring overshoots past 1.
            float yPos = height * progress * 1.15f - 0.5f * progress;
            if (yPos >= height) {
                scanTriggered = true;
                if (scanNode != null) {
                    scanNode.setEmissionRate(particleCount);
                    runAnimation(10000);
                }
            }
        }
        // Clamps spring overshoot so the wave height never goes negative.
        updateArcShape(progress > 1f ? 1f : progress);
        if (glowStrength > 0f) {
            // With the default 0.3 strength, brightness eases from 1.3 at progress 0 to 1.0 at
            // progress 1; it uses the unclamped progress.
            applyGlow(true, 1f + glowStrength * (1f - progress));
        }
    }

    /**
     * Empty start callback for the blur animator.
     */
    private static void onSweepStart() {

    }

    private void applyGlow(boolean enabled, float intensity) {
        if (arcPaint != null) {
            HdrUtils.setHdrBrightness(arcPaint,enabled,intensity);
        }
    }

    private void onBlurUpdate(float p) {
        setBlurRadius(p);
    }

    private void resetBlur() {
        setBlurRadius(0f);
    }

    private void updateScanWave(float progress) {
        if (scanNode != null) {
            // Calculate a speed control based on progress
            scanNode.setElapsedTime((long) (durationMs * progress));
            // π/10 and π/5 per elapsed millisecond give periods of 20 ms and 10 ms; the random
            // term added below shifts Y into [-1, 2).
            float speedControlX = (float) Math.sin(0.3141592653589793 * progress * durationMs);
            float speedControlY = (float) Math.sin(0.6283185307179586 * progress * durationMs);
            scanNode.setRelativeSpeed(speedControlX, speedControlY + (float) (Math.random()));
        }
    }

    private static float[] argbToFloats(int color) {
        float r = ((color >> 16) & 0xFF) / 255f;
        float g = ((color >> 8) & 0xFF) / 255f;
        float b = (color & 0xFF) / 255f;
        float a = ((color >> 24) & 0xFF) / 255f;
        return new float[] { r, g, b, a };
    }

    private void setArcAlpha(float p) {
        if (arcShader != null) {
            // Inverted: p = 0 shows the arc at alpha 0.7 with edge 0.4, and p = 1 hides it; p =
            // 0.5 gives 0.35 and 0.2.
            arcShader.setAlpha(arcMaxAlpha * (1 - p));
            arcShader.setEdgeAlpha(arcAlpha * (1 - p));
        }
    }

    private void setBlurRadius(float progress) {
        if (blurNode2 != null) {
            // Radius runs from 1 at progress 0 to 51 at progress 1, so resetBlur leaves it at 1,
            // not 0.
            blurNode2.setBlurRadius(1.0f + maxBlurRadius * progress);
        }
    }

    private void updateArcShape(float progress) {
        if (arcShader != null) {
            float heightVal = height;
            arcShader.setWaveHeight(heightVal * (1f - progress));
            // Moves the second wave center from -5% of height at progress 0 to -2.5% at progress
            // 1; with height 800 that is -40 to -20. Relies on waveValues already built by the
            // constructor's resetArcWaves call.
            waveValues[1][1] = -height * 0.05f * (1f - progress * 0.5f);
            arcShader.setWaves(waveValues[0], waveValues[1]);
            arcShader.setWaveRates(waveValues[2]);
        }
    }

    private void initArcScanLight() {
        Logger.debug(TAG, "[initArcScanLight]");
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.FILL);
        arcShader = new HumpEffect(mContext);
        // 使用可配置的弧形透明度
        arcShader.setEdgeAlpha(arcAlpha);
        //设置波浪的默认参数
        resetArcWaves();
        arcPaint.setShader(arcShader);
        arcNode = new RenderTree.RoundRectNode(arcPaint);
        arcNode.setRadius(radius);
        // The arc node is the blur node's child, so only blurNode2 is added to the tree.
        blurNode2 = new RenderTree.BlurNode(4f, 10f);
        blurNode2.setChild(arcNode);
        addNode(blurNode2);
        arcNode.setOnSizeChangedListener((w, h, oldW, oldH) -> onScanNodeSizeChanged(w, h, oldW, oldH));
        blurNode2.setOnSizeChangedListener((w, h, oldW, oldH) -> onBlurNodeSizeChanged(w, h, oldW, oldH));
        // All three animators share id 3001, so one runAnimation(3001) starts the fade, sweep and
        // blur together.
        SpringInterpolator arcBounceI = new SpringInterpolator(0,1f,2f,0.05f,1);
        AnimationConfig alphaArcAnimator = new AnimationConfig(400, 2000,
                arcBounceI,
                this::onArcAlphaUpdate, this::onArcAlphaEnd);
        addAnimation(3001, alphaArcAnimator);
        SpringInterpolator animI2 = new SpringInterpolator(0,1f,1.2f,0.1f,1);
        AnimationConfig progressAnimator = new AnimationConfig(150, 1200,
                animI2,
                this::onScanProgress, this::onScanAnimationEnd);
        addAnimation(3001, progressAnimator);
        AnimationConfig blurAnimator = new AnimationConfig(0, 750,
                new LinearInterpolator(), PanelSurfaceLightEffect::onSweepStart,
                this::onBlurUpdate,
                this::resetBlur);
        addAnimation(3001, blurAnimator);
    }

    @Override
    public void onStateChanged(int state) {
        Logger.debug(TAG, "[startAnimation] animationId =" + state);
        switch (state) {
            case 3001:
                if (animating2) {
                    Logger.warn(TAG, "[startAnimation] 当前正在动画中");
                    return;
                }
                // Only clears the latch; new random waves appear at the next size callback.
                arcConfigured = false; // 重新进入时允许重新配置波浪
                // Clears particles left over from a previous sweep.
                scanNode.reset();
                runAnimation(3001);
                // animSpeed also scales the particle paint; 0.5 yields alpha 127 after the int
                // cast.
                setAlphaValue(animSpeed);
                if (scanPaint != null) {
                    scanPaint.setAlpha((int) (255 * animSpeed));
                }
                break;
            case 3002:
                runAnimation(1002);
                break;
            default:
                super.onStateChanged(state);
                break;

        }
    }
}
