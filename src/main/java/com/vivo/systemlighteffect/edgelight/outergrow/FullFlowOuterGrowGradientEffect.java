/*
 * Outer glow made of three blurred stroke layers of increasing width and blur. Each layer gets a
 * horizontal linear gradient that runs from faint to opaque white across the effect width. A
 * shared progress value scales each layer's own alpha ceiling: the grow state raises it over 350
 * ms and the shrink state lowers it over 1000 ms. Every layer clips out outerPath before drawing,
 * so the draw callback refreshes that path together with the stroke path and the gradients.
 * Drawing goes into an offscreen layer padded by 100 on each side.
 */
package com.vivo.systemlighteffect.edgelight.outergrow;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.animation.PathInterpolator;

import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;

import animation4.AnimationConfig;

import app.render.RenderTree.PathNode;

/**
 * 描述：流动外发光，带模糊，使用线性渐变的线条
 */
public class FullFlowOuterGrowGradientEffect extends ColorPlateBasedOuterGrowLightEffect {
    /**
     * Goes from white at 0.2 alpha at x = 0 to opaque white at the right edge; paint alpha still
     * scales the result.
     */
    private static final int[] gradientColors = {
        Color.argb(0.2f, 1.0f, 1.0f, 1.0f),
        0xFFFFFFFF
        };
    private static final float[] gradientStops = {0.0f, 1.0f};
    private PathNode outerLayer = null;
    /**
     * Alpha ceilings on the 0 to 255 scale: at progress 0.5 the three layers get 91, 76 and 53
     * after truncation.
     */
    private float outerAlpha = 183f;

    private PathNode middleLayer = null;
    private float middleAlpha = 153f;

    private PathNode innerLayer = null;
    private float innerAlpha = 107f;

    private final Path outerPath = new Path();
    private final Path innerPath = new Path();
    private float progress = 0.0f;
    private boolean flowActive;
    private boolean stopRequested;

    
    private static final int STATE_GROW = 1001;

    private static final int STATE_SHRINK = 1002;


    private static final int STATE_IDLE = 2000;

    private static final int STATE_HOLD = 1003;
    public FullFlowOuterGrowGradientEffect(Context ctx) {
        super(ctx, 301, 1.0f, 200.0f);
        // Widths 3, 13 and 26 become stroke widths 6, 26 and 52 in createLayer, with blur radii 9,
        // 18 and 45.
        outerLayer = createLayer(3.0f, 9f);
        middleLayer = createLayer(13f, 18f);
        innerLayer = createLayer(26f, 45f);

        initEffect();
        setDrawCallback(this::applyGradients);
        addAnimation(STATE_GROW, new AnimationConfig(0, 350, new PathInterpolator(0.33f, 0f, 0.67f, 1f), this::onGrowTick));
        addAnimation(STATE_SHRINK, new AnimationConfig(0, 1000, this::onShrinkTick, this::onFlowEnd));
        addAnimation(STATE_IDLE, new AnimationConfig(0, Integer.MAX_VALUE, this::onHoldTick));
        registerSteps();
    }

    private void onFlowEnd() {
        stopRequested = false;
        stopAnimation();
        flowActive = false;
    }

    private void applyGradients() {
        // outerPath is read only by clipOutPaths in each layer's pre-draw listener; all three
        // layers stroke innerPath.
        getOuterPath(outerPath, 1.0f);
        getRoundRectPath(innerPath, 1.0f);
        outerLayer.setPath(innerPath);
        middleLayer.setPath(innerPath);
        innerLayer.setPath(innerPath);

        // A new gradient is built on each callback so that it spans x from 0 to the current effect
        // width.
        outerLayer.getPaint().setShader(new LinearGradient(0, 0, getEffectWidth(), 0, gradientColors, gradientStops, Shader.TileMode.CLAMP));
        middleLayer.getPaint().setShader(new LinearGradient(0, 0, getEffectWidth(), 0, gradientColors, gradientStops, Shader.TileMode.CLAMP));
        innerLayer.getPaint().setShader(new LinearGradient(0, 0, getEffectWidth(), 0, gradientColors, gradientStops, Shader.TileMode.CLAMP));
        updateLayoutBounds();
    }

    private void onGrowTick(float prg, int delta) {
        // Clamped at 1 by min; a delta of 35 adds 0.1.
        progress = Math.min(1, progress + (delta / 350.f));
        applyAlpha(progress);
        refreshShader();
    }

    private void onShrinkTick(float prg, int delta) {
        progress = Math.max(0, progress - (delta / 1000.f));
        applyAlpha(progress);
        refreshShader();
    }

    private void applyAlpha(float p) {
        // The int cast truncates, so small progress values can give alpha 0 for the faintest
        // layer: 107 × 0.009 gives 0.
        outerLayer.getPaint().setAlpha((int) (outerAlpha * p));
        middleLayer.getPaint().setAlpha((int) (middleAlpha * p));
        innerLayer.getPaint().setAlpha((int) (p * innerAlpha));
    }

    private void onHoldTick(float prg, int delta) {
        refreshShader();
    }

    private void clipOutPaths(Canvas canvas) {
        // Excludes the area inside outerPath, so no blurred stroke paints within it.
        canvas.clipOutPath(outerPath);
    }

    private void onFlowReset() {
        flowActive = false;
    }

    private PathNode createLayer(float width, float blur) {
        Paint paint = new Paint();
        // A stroke straddles its path, so doubling the width puts the full width on each side.
        paint.setStrokeWidth(width * 2.f);
        paint.setStyle(Paint.Style.STROKE);
        // Alpha 0 keeps the layer invisible until the grow state raises progress; the gradient set
        // later takes the place of the black colour.
        paint.setColor(Color.argb(1.0f, 0.0f, 0.0f, 0.0f));
        paint.setAlpha(0);
        paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        PathNode node = new PathNode(paint);
        // Every layer shares the same clip listener, so all three exclude the same outer area.
        node.setPreDrawListener(this::clipOutPaths);
        addNode(node);
        return node;
    }

    private void registerSteps() {
        addAnimation(STATE_HOLD, new AnimationConfig(0, Integer.MAX_VALUE, this::onIdleTick));
        // onFlowReset is handed to startDiffusion and clears flowActive when called.
        startDiffusion(this::onFlowReset);
    }

    private void onIdleTick(float prg, int delta) {
        refreshShader();
    }

    @Override
    public void draw(Canvas canvas) {
        // The 100 padding exceeds the widest layer's reach past its path, 26 of stroke plus 45 of
        // blur, so the blur is not cut at the layer edge.
        canvas.saveLayer(getEffectLeft() - 100, getEffectTop() - 100, getEffectRight() + 100, getEffectBottom() + 100, null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }

}
