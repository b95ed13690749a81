/*
 * Deprecated path-based outer glow made of three blurred stroke layers along the rounded-rect
 * path, each clipped so it does not paint inside the outer path. Their alphas scale with a shared
 * progress value. Grow raises progress to 1 over 350 ms, shrink lowers it to 0 over 1000 ms with
 * onFlowEnd attached, and the idle and hold states only refresh the shader. The strokes keep the
 * black colour set in createLayer, and drawing is padded by 300 on each side.
 */
package com.vivo.systemlighteffect.edgelight.outergrow;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.animation.PathInterpolator;

import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;

import animation4.AnimationConfig;

import app.render.RenderTree.PathNode;

/**
 * 描述：流动外发光路径版
 */
@Deprecated
public class FullFlowOuterGrowPathEffect extends ColorPlateBasedOuterGrowLightEffect {

    private PathNode outerLayer = null;
    /**
     * Alpha ceilings on the 0 to 255 scale: at progress 0.25 the layers get 45, 38 and 26 after
     * truncation.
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

    public FullFlowOuterGrowPathEffect(Context ctx) {
        super(ctx, 301, 1.0f, 200.0f);
        outerLayer = createLayer(3.0f, 9f);
        middleLayer = createLayer(13f, 18f);
        // Widths 3, 13 and 22 become stroke widths 6, 26 and 44, with blur radii 9, 18 and 45.
        innerLayer = createLayer(22f, 45f);
        initEffect();
        setBlurAmount(2.0f);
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
        // outerPath is used only by the clip listener; each layer strokes innerPath.
        getOuterPath(outerPath, 1.0f);
        getRoundRectPath(innerPath, 1.0f);
        outerLayer.setPath(innerPath);
        middleLayer.setPath(innerPath);
        innerLayer.setPath(innerPath);

        updateLayoutBounds();
    }

    private void onGrowTick(float prg, int delta) {
        // Ignores prg: 350 ms of deltas takes progress from 0 to 1, where min holds it.
        progress = Math.min(1, progress + (delta / 350.f));
        applyAlpha(progress);
        refreshShader();
    }

    private void onShrinkTick(float prg, int delta) {
        // From 1, a delta of 16 leaves 0.984; max keeps the value from going below 0.
        progress = Math.max(0, progress - (delta / 1000.f));
        applyAlpha(progress);
        refreshShader();
    }

    private void applyAlpha(float p) {
        // The int cast truncates, so 183 × 0.999 becomes 182.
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
        paint.setColor(Color.argb(1.0f, 0.0f, 0.0f, 0.0f));
        // Alpha 0 keeps the layer invisible until the grow state raises progress.
        paint.setAlpha(0);
        paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        PathNode node = new PathNode(paint);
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
        // The 300 padding is well beyond the widest reach past the path, 22 of stroke plus 45 of
        // blur.
        canvas.saveLayer(getEffectLeft() - 300, getEffectTop() - 300, getEffectRight() + 300, getEffectBottom() + 300, null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }

}
