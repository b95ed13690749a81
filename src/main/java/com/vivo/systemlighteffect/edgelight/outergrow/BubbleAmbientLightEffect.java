/*
 * Outer glow drawn as a rounded-rectangle node filled by a gradient shader whose alpha fades with
 * elapsed time. State 1001 raises fadeLevel toward 1 and state 1002 lowers it toward 0, both at
 * one unit per 500 ms. Each step passes the level to the shader and calls refreshShader. Drawing
 * goes through an offscreen layer around the effect bounds, and size changes are forwarded to both
 * the node and the shader.
 */
package com.vivo.systemlighteffect.edgelight.outergrow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;

import animation4.AnimationConfig;

import app.render.RenderTree.RoundRectNode;

import app.shader2.LegacyGradientShader;

/**
 * 气泡环境灯效
 * 描述：气泡环境灯效，外发光特效
 */
@Deprecated
public class BubbleAmbientLightEffect extends ColorPlateBasedOuterGrowLightEffect {

    /**
     * Padding added on each side of the effect bounds for the layer saved in onDraw.
     */
    private float glowMargin = 0.0f;

    private LegacyGradientShader gradientShader = null;
    private RoundRectNode gradientLayer = null;
    /**
     * Shared by both fade states, so a fade-out starts from whatever level the fade-in reached.
     */
    private float fadeLevel = 0.0f;

    
    public BubbleAmbientLightEffect(Context ctx) {
        super(ctx, 101, 1.0f, 100.0f);
        // Must precede animation registration, since the fade callbacks dereference
        // gradientShader.
        initGradient();
        initEffect();
        setRadius(1.4f);
        setSpread(40f);
        setDrawCallback(this::onFlowStart);
        addAnimation(1001, new AnimationConfig(0, Integer.MAX_VALUE, this::onFadeIn));
        addAnimation(1002, new AnimationConfig(0, 500, this::onFadeOut));
    }

    private void initGradient() {
        gradientShader = new LegacyGradientShader(context);
        gradientShader.setAlpha(fadeLevel);
        gradientShader.setStops(1.0f, 0.84f, 0.53f, 0.9f, 0.3f, 0.0f);
        Paint p = new Paint();
        p.setShader(gradientShader);
        gradientLayer = new RoundRectNode(p);
        addNode(gradientLayer);
    }

    private void onFlowStart() {
        updateLayoutBounds();
    }

    /**
     * Driven by delta, not prg: a delta of 50 adds 0.1, and 500 ms of deltas takes the level from
     * 0 to its cap of 1.
     */
    private void onFadeIn(float prg, int delta) {
        float prevFade = fadeLevel;
        fadeLevel = Math.min(1.0f, prevFade + (delta / 500.0f));
        gradientShader.setAlpha(fadeLevel);
        refreshShader();
    }

    private void onFadeOut(float prg, int delta) {
        // Clamped at 0, so ticks that arrive after the fade is complete leave the gradient
        // transparent.
        fadeLevel = Math.max(0f, fadeLevel - delta / 500.0f);
        gradientShader.setAlpha(fadeLevel);
        refreshShader();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The base drawing is confined to the effect bounds widened by glowMargin; restore then
        // composites the layer back.
        canvas.saveLayer(getEffectLeft() - glowMargin, getEffectTop() - glowMargin, getEffectRight() + glowMargin, getEffectBottom() + glowMargin, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        // The null checks let this run even before initGradient has built the node and shader.
        if (gradientLayer != null) {
            gradientLayer.setSize(width, height);
        }
        if (gradientShader != null) {
            gradientShader.setSize(width, height);
        }
    }
}
