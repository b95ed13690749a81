/*
 * Builds a white curve-shaded glow strip along the effect path and moves it through three timed
 * states. A fade-in raises its alpha, an open-ended run moves the shader position forward, and a
 * fade-out lowers the alpha while still moving it. The draw callback rebuilds the mesh and sets
 * the shader length relative to the path's total length. currentAlpha and currentPosition are
 * shared by the state callbacks, so each state continues from the values the previous one left.
 */
package com.vivo.systemlighteffect.edgelight;

import android.content.Context;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.BaseInnerLightEffect;

import animation4.AnimationConfig;

import app.debug.HdrUtils;

import app.render.PolylineMeshBuilder;

import app.render.RenderTree.VertexNode;

import app.shader2.CurveEffect;

public class TrailFlowInnerGlowEffect extends BaseInnerLightEffect {

    private static final int STATE_GLOW_IN = 1001;
    private static final int STATE_TRAIL_RUN = 2001;
    private static final int STATE_TRAIL_FADE_OUT = 2002;

    /**
     * Divided by the mesh's total length in refreshParams: 1200 over a path 2400 long gives a
     * shader length of 0.5.
     */
    private float shaderLength = 1200f;
    /**
     * Holds the path length from the latest mesh build; the 2000 default is replaced on the first
     * draw callback.
     */
    private float cycleDuration = 2000f;
    /**
     * Position units advanced per 1000 ms of elapsed delta, so at 0.2 a 16 ms tick adds 0.0032.
     */
    private float userInput = 0.2f;
    private float glowLineWidth = 36.0f;

    private VertexNode glowLayer = null;
    private CurveEffect glowShader = null;

    private float currentAlpha = 0.0f;
    /**
     * Ceiling for the fade-in: at 1 unit per 500 ms, alpha reaches 0.6 from zero after 300 ms of
     * deltas.
     */
    private float maxAlphaLimit = 0.6f;
    private float maxVisibilityLimit = 1.0f;
    private float currentScale = 1.0f;
    /**
     * Nothing here resets it, so the run and fade-out states keep advancing from wherever the
     * trail already is.
     */
    private float currentPosition = 0.0f;
    
    private final float[] outerRadii = {1.0f, 1.0f, 1.0f, 1.0f};
    private final float[] innerRadii = {1.0f, 0.0f, 1.0f, 0.0f};
    private final float[] glowPoints = {1.0f, 1.0f, 1.0f, 1.0f}; 

    public TrailFlowInnerGlowEffect(Context ctx) {
        super(ctx);

        // initGlow must run before the animations are registered, because every callback
        // dereferences glowShader.
        initGlow();
        setDrawCallback(this::refreshParams);
        addAnimation(STATE_GLOW_IN, new AnimationConfig(0, 500, this::onFadeIn));
        addAnimation(STATE_TRAIL_RUN, new AnimationConfig(0, Integer.MAX_VALUE, this::onTrailGrow));
        addAnimation(STATE_TRAIL_FADE_OUT, new AnimationConfig(0, 500, this::onTrailStep));
    }

    /**
     * Ignores prg and integrates delta instead: from 0, a delta of 16 gives 0.032, and values stop
     * at maxAlphaLimit.
     */
    private void onFadeIn(float prg, int delta) {
        currentAlpha = Math.min(maxAlphaLimit, currentAlpha + (delta / 500.0f));
        glowShader.setAlpha(currentAlpha);
    }

    private void onTrailGrow(float prg, int delta) {
        currentPosition += (delta / 1000.0f) * userInput;
        glowShader.setPosition(currentPosition);
    }

    /**
     * Fades and moves in the same step so the trail keeps travelling while it dims; alpha stops at
     * 0, so from 0.6 it is gone after 300 ms.
     */
    private void onTrailStep(float prg, int delta) {
        currentAlpha = Math.max(0.0f, currentAlpha - (delta / 500.0f));
        glowShader.setAlpha(currentAlpha);
        currentPosition += (delta / 1000.0f) * userInput;
        glowShader.setPosition(currentPosition);
    }

    /**
     * Writes the same HDR value to the shader and to the layer's paint so that both stay matched.
     */
    private void applyAlpha(float alpha) {
        HdrUtils.setShaderHdrInfo(glowShader, true, alpha);
        HdrUtils.setPaintHdrInfo(glowLayer.getPaint(), true, alpha);
    }

    private void initGlow() {
        glowShader = new CurveEffect(context);
        glowShader.setAlpha(currentAlpha);
        glowShader.setPosition(currentPosition);
        glowShader.setColor(0xFFFFFFFF);
        glowShader.setVerticalIndentControlPoints(outerRadii);
        glowShader.setVerticalControlPoints(innerRadii);
        glowShader.setHorizontalControlPoints(glowPoints);

        Paint p = new Paint();
        p.setShader(glowShader);
        glowLayer = new VertexNode(p);
        addNode(glowLayer);
        
        // HDR info is applied once here with 1.4; later alpha changes go through setAlpha only.
        applyAlpha(1.4f);
    }

    private void refreshParams() {
        PolylineMeshBuilder mesh = buildPathAnimation(glowLineWidth, 1.0f, true);
        
        cycleDuration = mesh.getTotalLength();
        // When the builder returns no vertices, the node keeps its previous geometry.
        if (mesh.getVertices() != null) {
            glowLayer.setVertices(mesh.getVertices());
            glowLayer.setTexCoords(mesh.getTexCoords());
            glowLayer.setIndices(mesh.getIndices());
        }
        // Guards the division so a zero-length path leaves the shader length unchanged.
        if (cycleDuration > 0) {
            glowShader.setLength(shaderLength / cycleDuration);
        }
    }
}
