/*
 * Draws an outline glow from two vertex-mesh layers that share one mesh: a wave-shaded gradient
 * layer given to the base class, and a shadow layer that onDraw renders itself. Before drawing,
 * refreshPath rebuilds the mesh using blurRadius and copies it into both layers. Animation 1001
 * has an effectively unbounded duration; it raises the shared progress by elapsed/500 and advances
 * the wave each step. Animation 1002 lowers progress to zero over 500 ms. Progress is applied only
 * as the wave shader's alpha.
 */
package com.vivo.systemlighteffect.edgelight.outergrow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import animation4.AnimationConfig;

import app.debug.Trace2;

import app.render.RenderTree;
import app.render.PolylineMeshBuilder;

import app.shader2.ShadowShader;
import app.shader2.WaveShader;

import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;

import animation.spring.BounceInterpolator;

/**
 * 随机流动
 */
public class FullRandomFlowOuterGrowEffect extends ColorPlateBasedOuterGrowLightEffect {

    /**
     * Used for the mesh width passed to buildMesh, the shader's flow width and the saveLayer
     * margin in onDraw.
     */
    private float blurRadius = 200f;

    private WaveShader gradientShader = null;
    private RenderTree.VertexNode gradientLayer = null;

    private ShadowShader sweepShader = null;
    private RenderTree.VertexNode sweepLayer = null;

    private final float[] startColors = {1f, 0.1f, 1f, 0.2f};
    private final float[] endColors = {1f, 0.0f, 1f, 0.24f};
    private BounceInterpolator alphaCurve = new BounceInterpolator(0f, 1f, 0.3f, 1f, 1);
    private BounceInterpolator sizeCurve = new BounceInterpolator(0f, 1f, 1f, 1f, 1);

    private float strokeWidth = 24f;
    private float progress = 0f;

    public FullRandomFlowOuterGrowEffect(Context context){
        super(context, 101, 1f, 200f);
        initSweepShader();
        initGradientShader();
        initEffect();
        setSpread(40f);
        setPreDrawCallback(this::refreshPath);

        // A duration of Integer.MAX_VALUE keeps this step running, so the wave keeps moving after
        // the alpha reaches 1.
        addAnimation(1001, new AnimationConfig(
                0,
                Integer.MAX_VALUE,
                this::growProgress));
        addAnimation(1002, new AnimationConfig(
                0,
                500,
                this::shrinkProgress));
    }

    private void initGradientShader(){
        gradientShader = new WaveShader(context);
        // progress is still 0 here, so the gradient starts fully transparent.
        gradientShader.setAlpha(progress);
        gradientShader.setFlowWidth(blurRadius);
        gradientShader.setHighlightAmplitude(20f);
        gradientShader.setHighlightControlPoints(startColors);
        gradientShader.setDiffusionEnable(1.0f);
        gradientShader.setDiffusionHeight(36f);
        gradientShader.setDiffusionControlPoints(endColors);

        Paint paint = new Paint();
        paint.setShader(gradientShader);
        gradientLayer = new RenderTree.VertexNode(paint);
        addLayer(gradientLayer);
    }

    private void shrinkProgress(float value, int elapsed){
        // Subtracts elapsed/500 and clamps at 0, so a fade from 1 ends within the 500 ms duration;
        // no update call is made, so the wave stops moving while it fades.
        progress = Math.max(0f, progress-elapsed/500f);
        gradientShader.setAlpha(progress);
        refreshShader();
    }

    private void initSweepShader(){
        sweepShader = new ShadowShader(context);
        sweepShader.setShadowSize(0.1f);
        sweepShader.setShadowIntensity(0.3f);

        Paint paint = new Paint();
        paint.setShader(sweepShader);
        // This layer is never passed to addLayer; onDraw renders it directly.
        sweepLayer = new RenderTree.VertexNode(paint);
    }

    private void refreshPath() {
        PolylineMeshBuilder builder = buildMesh(5f, blurRadius, true);
        // When there are no vertices, both layers keep their previous mesh, but updateLayoutBounds
        // still runs.
        if (builder.getVertices() != null) {
            gradientLayer.setVertices(builder.getVertices());
            gradientLayer.setTexCoords(builder.getTexCoords());
            gradientLayer.setIndices(builder.getIndices());

            sweepLayer.setVertices(builder.getVertices());
            sweepLayer.setTexCoords(builder.getTexCoords());
            sweepLayer.setIndices(builder.getIndices());
        }
        updateLayoutBounds();
    }

    private void growProgress(float value, int elapsed){
        // With 16 ms steps, each adds 0.032, so alpha reaches the clamp of 1 after 32 steps.
        progress = Math.min(1f, progress+elapsed/500f);
        gradientShader.setAlpha(progress);
        // The wave advances on every step, even once progress is clamped.
        gradientShader.update(elapsed);
        refreshShader();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The shadow layer is drawn straight onto the canvas before and outside the offscreen
        // layer, so it sits beneath the glow.
        Trace2.traceBegin(sweepLayer.getType());
        sweepLayer.render(canvas);
        Trace2.traceEnd();

        // The offscreen layer extends blurRadius (200 px) past each edge, matching the mesh width
        // used in refreshPath.
        float layerLeft = getLeft() - blurRadius;
        float layerTop = getTop() - blurRadius;
        float layerRight = getRight() + blurRadius;
        float layerBottom = getBottom() + blurRadius;
        canvas.saveLayer(layerLeft, layerTop, layerRight, layerBottom, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.restore();
    }

}
