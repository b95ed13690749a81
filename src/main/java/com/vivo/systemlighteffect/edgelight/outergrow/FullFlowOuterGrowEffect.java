/*
 * Outer glow built from a vertex mesh along the effect path and shaded by an alpha shader whose
 * strength follows a progress value from 0 to 1. State 1001 eases progress up over 350 ms, state
 * 1002 lowers it over 1000 ms with onFlowEnd attached, and the idle and hold states only refresh
 * the shader. onDraw, registered as the draw callback, rebuilds the mesh with the configured width
 * and margin. draw renders into an offscreen layer padded by that same margin.
 */
package com.vivo.systemlighteffect.edgelight.outergrow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.PathInterpolator;

import com.vivo.systemlighteffect.base.BaseLightEffect;
import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;

import animation4.AnimationConfig;

import app.render.PolylineMeshBuilder;

import app.render.RenderTree.VertexNode;

import app.shader2.AlphaShader;

/**
 * 描述：流动外发光效果
 */
public class FullFlowOuterGrowEffect extends ColorPlateBasedOuterGrowLightEffect implements BaseLightEffect.DrawCallback {

    private float glowWidth = 2.0f;
    /**
     * Used both as the margin argument for the mesh and as the saveLayer padding in draw.
     */
    private float glowMargin = 50.0f;

    private AlphaShader flowShader = null;
    private VertexNode flowLayer = null;
    /**
     * Scaled by progress and divided by 255, so at full progress the shader alpha is 100/255,
     * about 0.39.
     */
    private float maxAlpha = 100.0f;
    private float progress = 0.0f;
    private boolean flowActive;
    private boolean stopRequested;

    private static final int STATE_IDLE = 2000;
    private static final int STATE_HOLD = 1003;

    public FullFlowOuterGrowEffect(Context ctx) {
        super(ctx, 301, 1.0f, 200.0f);
        
        // Runs before initShader2 and before any mesh build. In a subclass it runs before that
        // subclass's own field initializers, so overrides must not depend on those fields.
        onConfigure();
        initShader2();

        initEffect();
        setDrawCallback(this);
        
        addAnimation(1001, new AnimationConfig(0, 350, new PathInterpolator(0.33f, 0f, 0.67f, 1f), this::onFadeInStep));
        // onFlowEnd is given alongside the fade-out step; it clears both flags and stops the
        // animation.
        addAnimation(1002, new AnimationConfig(0, 1000, this::onFadeOutStep, this::onFlowEnd));
        addAnimation(STATE_IDLE, new AnimationConfig(0, Integer.MAX_VALUE, this::onIdleTick));
        registerSteps();
    }
    
    private void onFlowEnd() {
        stopRequested = false;
        stopAnimation();
        flowActive = false;
    }

    private void onIdleTick(float prg, int delta) {
        refreshShader();
    }

    private void applyProgress(float p) {
        // Maps progress to shader alpha: 0.5 becomes 0.5 × 100 / 255, about 0.196.
        flowShader.setAlpha(p * maxAlpha / 255);
    }

    private void onFadeOutStep(float prg, int delta) {
        progress = Math.max(0, progress - (delta / 1000.f));
        applyProgress(progress);
        refreshShader();
    }

    private void onFadeInStep(float prg, int delta) {
        // delta / 350 matches the 350 bound of state 1001, so the rise takes 350 ms of deltas; prg
        // from the interpolator is not used.
        progress = Math.min(1, progress + (delta / 350.f));
        applyProgress(progress);
        refreshShader();
    }

    private void onHoldTick(float prg, int delta) {
        refreshShader();
    }

    protected void onConfigure() {
    }

    private void initShader2() {
        flowShader = new AlphaShader(context);
        Paint flowPaint = new Paint();
        flowPaint.setShader(flowShader);
        flowLayer = new VertexNode(flowPaint);
        // Sets alpha from progress 0 before the node is added, so the layer starts invisible.
        applyProgress(progress);
        addNode(flowLayer);
    }

    private void registerSteps() {
        addAnimation(STATE_HOLD, new AnimationConfig(0, Integer.MAX_VALUE, this::onHoldTick));
        // onFlowReset is handed to startDiffusion and clears flowActive when called.
        startDiffusion(this::onFlowReset);
    }

    private void onFlowReset() {
        flowActive = false;
    }

    @Override
    public void onDraw() {
        PolylineMeshBuilder mesh = buildPathAnimation(glowWidth, glowMargin, true);
        // Without vertices, the layer keeps the geometry it had from the previous build.
        if (mesh.getVertices() != null) {
            flowLayer.setVertices(mesh.getVertices());
            flowLayer.setTexCoords(mesh.getTexCoords());
            flowLayer.setIndices(mesh.getIndices());
        }
        updateLayoutBounds();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.saveLayer(getEffectLeft() - glowMargin, getEffectTop() - glowMargin, getEffectRight() + glowMargin, getEffectBottom() + glowMargin, null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }

    /**
     * Read on the next mesh build and draw; subclasses set it from onConfigure so the first build
     * already uses it.
     */
    public void setGlowMargin(float shadowSize) {
        this.glowMargin = shadowSize;
    }

    public void setGlowWidth(float width) {
        glowWidth =  width;
    }
}
