/*
 * Drives a blurred, wave-shaped glow on the panel: a HumpEffect shader fills a rounded-rect node,
 * and three animations registered under the same key 3001 shape it. One bouncing animation lifts
 * the wave and raises the paint's HDR value, another fades the shader alpha, and a linear one
 * moves the scan node under a blur node, ramps the blur radius and then puts the node back. Both
 * bounds listeners recompute the scan area from the base-class insets and rebuild the wave
 * parameters, which also resets the shader alpha to 0.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import animation4.AnimationConfig;

import app.debug.HdrUtils;

import app.debug.Logger;

import app.render.RenderTree;

import app.shader2.HumpEffect;

import animation.spring.BounceInterpolator;

public class WavesNoBoundScanLightEffect extends BaseSurfaceLightEffect {
    /** 扫光节点 */
    private RenderTree.RoundRectNode scanNode;
    /** 扫光画笔 */
    private Paint scanPaint;
    /** 扫光是否正在执行 */
    private boolean isScanning = false;
    /** 扫光透明度动画插值器 */
    private BounceInterpolator scanInterpolator;
    /**
     * Fades the shader alpha through onWaveProgress and forces it to zero in onScanFinished. It is
     * created in the constructor because initScan registers it and retunes it.
     */
    private final AnimationConfig scanAnimation;
    /**
     * Duration in milliseconds and bounce. setScanAlphaParams divides the first by 1000, so 2000
     * becomes a spring duration of 2.0.
     */
    private final float[] scanParams = {2000, 0.05f}; // {duration, bounce}
    private final float[] secondaryScanParams = {1500, 0.15f};

    /** 波形着色器 */
    private HumpEffect waveShader;
    /**
     * Holds five entries per row. The rows are rebuilt on every resize, which also restores the
     * two heights that applyWaveProgress rewrites.
     */
    private float[][] waveParams;              // [positions, heights, sigmas]
    private final float[] shrinkFactors = {0.88f,0.78f};
    private final float[] alphaFactors = {0.6f,0.36f};
    private final float[] offsets = {0,4};
    private final float scanDuration = 1300;
    private float maxOffset=15f;
    private float blurRadius=4.0f;
    private float bounceFactor=1.2f;
    /**
     * At full progress the base level sits at 12% of scanHeight, since 1 - 0.88 = 0.12.
     */
    private float shrinkFactor = 0.88f;  // 最终高度系数
    /**
     * setWaveShrink scales it by (1 - t), so alpha goes from 0.6 at t=0 to 0 at t=1.
     */
    private float alphaFactor = 0.6f;    // 最大透明度
    private float baseOffset = 0;
    /**
     * The scan area in pixels after the base-class insets are subtracted. Both values stay 0 until
     * the first bounds callback.
     */
    private int scanWidth,scanHeight;

    public WavesNoBoundScanLightEffect(Context context) {
        super(context);
        scanInterpolator = new BounceInterpolator(
                0, 1, scanParams[0] / 1000f, scanParams[1], 1);
        // Built before initScan, which passes it to addAnimation and setScanAlphaParams.
        scanAnimation = new AnimationConfig(250, (int) scanParams[0], scanInterpolator, this::onWaveProgress, this::onScanFinished);
        initScan();
    }

    private void initScan() {
        Logger.debug("WavesNoBoundScanLightEffect","[WavesNoBoundScanLightEffect]");
        scanPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scanPaint.setStyle(Paint.Style.FILL);

        waveShader = new HumpEffect(context);
        waveShader.setDownGradientFactor(0.4f);
        // Runs while scanWidth and scanHeight are still 0, so every position and sigma starts at 0
        // until a bounds callback rebuilds them.
        updateWaveParams();
        scanPaint.setShader(waveShader);
        scanNode = new RenderTree.RoundRectNode(scanPaint);
        scanNode.setUseNativeG2(smoothCorner);
        addNode(scanNode);
        // blur
        blurNode = new RenderTree.BlurNode(blurRadius, 1.0f);
        blurNode.addChild(scanNode);
        scanNode.setBoundsListener((left1, top1, right1, bottom1) -> onScanSizeChanged(left1, top1, right1, bottom1));
        blurNode.setBoundsListener((left1, top1, right1, bottom1) -> onBlurSizeChanged(left1, top1, right1, bottom1));
        addAnimation(3001, scanAnimation);
        // Reapplies 2000 ms and 0.05 bounce, keeping the interpolator's spring and the animation
        // duration in step.
        setScanAlphaParams(scanParams[0], scanParams[1]);
        BounceInterpolator secondaryScanInterpolator = new BounceInterpolator(
                0, 1, 1.2f, 0.1f, 1);
        // 弹性扫光动画
        addAnimation(3001, new AnimationConfig(0, 1200,
                secondaryScanInterpolator,
                this::markScanning,
                this::onScanProgress,
                this::onScanEnd
        ));
        // Linear blur pass: attachNodes swaps in blurNode, onBlurProgress drives the radius, and
        // detachNodes restores the plain scan node.
        addAnimation(3001, new AnimationConfig(250, 750, new LinearInterpolator(),
                this::attachNodes,
                this::onBlurProgress,
                this::detachNodes));
    }

    private void markScanning() {
        isScanning = true;
    }
    private void onScanProgress(float v) {
        applyWaveProgress(v);
        // The HDR value falls from 2.2 at v=0 (1 + 1 * 1.2) to 1.0 at v=1. A bounce past 1 pushes
        // it slightly below 1.0.
        setPaintAlpha(true, (1.0f + (1 - v) * bounceFactor));
    }

    private void detachNodes() {
        // Resetting first leaves blurNode at radius baseOffset + 1, which is 1 with the defaults,
        // for the next attach.
        setBlurProgress(0);
        removeNode(blurNode);
        addNode(scanNode);
    }

    private void attachNodes() {
        removeNode(scanNode);
        addNode(blurNode);
    }
    private void onScanEnd() {
        isScanning = false;
        // Progress 0 restores the base level to scanHeight, the inner hump heights to -65 and the
        // gradient factor to 1.0.
        applyWaveProgress(0);
        setPaintAlpha(false, 1.0f);
    }
    private void onBlurProgress(float v) {
        setBlurProgress(v);
    }

    private void onWaveProgress(float v) {
        setWaveShrink(v);
    }
    private void onScanFinished() {
        setWaveShrink(1.0f);
    }
    private void setScanAlphaParams(float duration, float bounce) {
        Logger.debug("WavesNoBoundScanLightEffect","[setScanAnimationAlphaParams], duration:" + duration + ", bounce:" + bounce);
        if (scanInterpolator != null) {
            // The spring takes seconds, hence the division: 1500 ms becomes 1.5.
            scanInterpolator.setSpringParameters(duration / 1000F, bounce);
        }
        if (scanAnimation != null) {
            scanAnimation.setDuration((int) duration);
            scanAnimation.setInterpolator(scanInterpolator);
        }
    }
    private boolean scanVisible = true;
    /**
     * 设置扫光画笔的 hdr 信息
     */
    private void setPaintAlpha(boolean vibranceSupport, float value) {
        if (scanPaint != null) {
            HdrUtils.setPaintHdrInfo(scanPaint, vibranceSupport, value);
        }
    }
    private void onBlurSizeChanged(int width, int height, int oldw, int oldh) {
        Logger.debug("WavesNoBoundScanLightEffect","[setOnSizeChangedListener] mBlurNode w:" + width + ", h:" + height);
        // Example: a width of 1080 with baseLeft and rightInset of 20 each gives a scanWidth of
        // 1040. The height loses the top and bottom insets the same way.
        scanWidth = width - baseLeft - rightInset;
        scanHeight = height - topInset - bottomInset;
        if (scanNode != null) {
            scanNode.setSize(scanWidth, scanHeight);
            scanNode.setCornerRadius(cornerRadius, cornerRadius);
        }
        if (blurNode != null) {
            blurNode.setPosition(getEffectLeft(), getEffectTop());
            blurNode.setSize(scanWidth, scanHeight);
        }
        // Rebuilding the wave also sets the shader alpha to 0, hiding the wave until setWaveShrink
        // sets it again.
        updateWaveParams();
    }

    /**
     * Same computation as onBlurSizeChanged, so whichever node reports bounds, both nodes end up
     * with the same size.
     */
    private void onScanSizeChanged(int width, int height, int oldw, int oldh) {
            Logger.debug("WavesNoBoundScanLightEffect","[setOnSizeChangedListener] mScanNode w:" + width + ", h:" + height);
        scanWidth = width - baseLeft - rightInset;
        scanHeight = height - topInset - bottomInset;
        if(scanNode != null){
            scanNode.setSize(scanWidth, scanHeight);
            scanNode.setCornerRadius(cornerRadius, cornerRadius);
        }
        if (blurNode != null) {
            blurNode.setPosition(getEffectLeft(), getEffectTop());
            blurNode.setSize(scanWidth, scanHeight);
        }
        updateWaveParams();
    }

    private void updateWaveParams() {
        if (waveShader != null) {
            waveShader.setAlpha(0);
            waveShader.setBaseLevel(scanHeight * 1.0f);
            waveShader.setSize(scanWidth,scanHeight);
            waveShader.setGradientFactor(1.0f);
        }
        // With scanWidth 1000 the humps sit at x 50, 300, 530, 820 and 1000, with sigmas 270, 380,
        // 230, 0 and 0. The heights are fixed pixel values independent of width.
        waveParams = new float[][]{
                {scanWidth * 0.05f, scanWidth * 0.3f, scanWidth * 0.53f,
                        scanWidth * 0.82f, scanWidth * 1.0f},
                {52.0f, -65.0f, -65.0f, 26.0f, -13.0f},
                {scanWidth * 0.27f, scanWidth * 0.38f, scanWidth * 0.23f,
                        scanWidth * 0.0f, scanWidth * 0.0f}
        };
    }
    /**
     * 按进度更新波形的基线、峰高和渐变系数
     *
     * @param progress 当前动画进度
     */
    private void applyWaveProgress(float progress) {
        // Only the upper end is clamped, so a bounce overshoot is held at 1 while a negative
        // progress passes through.
        float t = Math.min(progress, 1.0f);
        if (waveShader != null) {
            // Example: t=0.5 puts the base level at scanHeight * 0.56.
            waveShader.setBaseLevel(scanHeight * (1f - shrinkFactor * t));
            float[] wavePositions=waveParams[0];
            float[] waveHeights=waveParams[1];
            // Writes into waveParams in place. At t=1 both inner humps are -45.5 instead of -65.
            waveHeights[1] = -65.0f*(1f-t*0.3f);
            waveHeights[2] = -65.0f*(1f-t*0.3f);
            waveShader.setHumps(wavePositions, waveHeights);
            waveShader.setHumpSigma(waveParams[2]);
            if (t > 0.8f) {
                // Falls linearly from about 1.0 at t=0.8 to 0.4 at t=1, meeting the 1.0 used below
                // 0.8. At t=0.9 it is about 0.7.
                waveShader.setGradientFactor((1f - t) * 0.6f / 0.19999999f + 0.4f);
            } else {
                waveShader.setGradientFactor(1.0f);
            }
        }
    }

    /**
     * 设置模糊进度
     */
    private void setBlurProgress(float progress) {
        if (progress > 1.0f) {
            progress = 1.0f;
        }
        if(blurNode != null){
            // With baseOffset 0 and maxOffset 15, the radius runs from 1 at progress 0 to 16 at
            // progress 1.
            blurNode.setBlurRadius(baseOffset + ((maxOffset - baseOffset) * progress + 1.0f));
        }
    }
    /**
     * 带弹性的透明度动画
     *
     * @param progress 当前动画进度
     */
    private void setWaveShrink(float progress) {
        float t = Math.min(progress, 1.0f);
        if (waveShader != null) {
            // onScanFinished passes 1.0, leaving alpha at exactly 0.
            waveShader.setAlpha(alphaFactor * (1f - t));
        }
    }
}
