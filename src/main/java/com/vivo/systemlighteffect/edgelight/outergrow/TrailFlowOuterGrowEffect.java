/*
 * Draws a comet-like trail that runs along an outline, using two mesh layers: a head shader and a
 * tail highlight shader. Both layers get the same mesh, alpha and position. Before drawing,
 * refreshTrail rebuilds the mesh using padding and sets each shader's length to trailLength
 * divided by the measured contour length. Four animations share progress. 1001 and 1002 only fade
 * the alpha in and out, while 2001 and 2002 also advance travel, so the trail moves along the
 * outline. onDraw wraps the base drawing in an offscreen layer padded by the same margin.
 */
package com.vivo.systemlighteffect.edgelight.outergrow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;

import animation4.AnimationConfig;

import app.render.RenderTree;
import app.render.PolylineMeshBuilder;

import app.shader2.CurveHighlightShader;
import app.shader2.CurveShader;

/**
 * 流星流动
 */
public class TrailFlowOuterGrowEffect extends ColorPlateBasedOuterGrowLightEffect {

    /**
     * Divided by the measured contour length to give the shader length: on a 3000-long contour,
     * 1200 becomes 0.4.
     */
    private float trailLength = 1200f;
    private float contourLength = 2000f;
    /**
     * travel grows by this much per 1000 ms of steps, so a 16 ms step adds 0.0032.
     */
    private float speedFactor = 0.2f;
    /**
     * Used both as the mesh argument in refreshTrail and as the saveLayer margin in onDraw.
     */
    private float padding = 47f;

    /**
     * Despite the names, gradientStart becomes the tail's highlight width ratio and gradientEnd
     * its highlight alpha.
     */
    private float gradientStart = 0.44f;
    private float gradientEnd = 0.3f;
    private float alphaScale = 1.0f;
    private float tailOffset = 0.0f;

    private CurveShader headShader = null;
    private RenderTree.VertexNode headLayer = null;

    private CurveHighlightShader tailShader = null;
    private RenderTree.VertexNode tailLayer = null;

    private float progress = 0f;
    private float travel = 0f;

    /**
     * The same three arrays are given to both shaders, so the head and the tail share their
     * vertical and horizontal profiles.
     */
    private final float[] headStartColors = {1f, 0, 1f, 1f};
    private final float[] headEndColors = {1f, 0, 1f, 0f};
    private final float[] headMidColors = {1f, 0.52f, 1f, 1.0f};

    /**
     * Passed to setBlurAmount in the constructor.
     */
    private float strokeScale = 1.4f;

    public TrailFlowOuterGrowEffect(Context context){
        super(context, 301, 1f, 200f);
        initHeadShader();
        initEffect();
        setBlurAmount(strokeScale);
        setSpread(20f);
        initTailShader();

        setPreDrawCallback(this::refreshTrail);
        addAnimation(1001, new AnimationConfig(
                0,
                Integer.MAX_VALUE,
                this::growProgress));
        addAnimation(1002, new AnimationConfig(
                0,
                500,
                this::shrinkProgress));
        addAnimation(2001, new AnimationConfig(
                0,
                Integer.MAX_VALUE,
                this::growTrail));
        addAnimation(2002, new AnimationConfig(
                0,
                500,
                this::shrinkTrail));
    }

    /**
     * Fades like shrinkProgress but keeps advancing travel, so the trail moves while it
     * disappears; travel is never reset or wrapped here.
     */
    private void shrinkTrail(float value, int elapsed){
        progress = Math.max(0f, progress-elapsed/500f);
        headShader.setAlpha(progress);
        tailShader.setAlpha(progress);
        travel += speedFactor * (elapsed/1000f);
        headShader.setPosition(travel);
        tailShader.setPosition(travel);
        refreshShader();
    }

    private void shrinkProgress(float value, int elapsed){
        progress = Math.max(0f, progress-elapsed/500f);
        headShader.setAlpha(progress);
        tailShader.setAlpha(progress);
        refreshShader();
    }

    private void refreshTrail() {
        PolylineMeshBuilder builder = buildMesh(1f, padding, true);
        // contourLength is refreshed on every rebuild, and the check below keeps the length ratio
        // from being computed from a zero or negative length; in that case the layers keep their
        // old mesh.
        contourLength = builder.getTotalLength();
        if (builder.getVertices() != null && contourLength>0) {
            headLayer.setVertices(builder.getVertices());
            headLayer.setTexCoords(builder.getTexCoords());
            headLayer.setIndices(builder.getIndices());
            headShader.setLength(trailLength/contourLength);

            tailLayer.setVertices(builder.getVertices());
            tailLayer.setTexCoords(builder.getTexCoords());
            tailLayer.setIndices(builder.getIndices());
            tailShader.setLength(trailLength/contourLength);
        }
        updateLayoutBounds();
    }

    private void growProgress(float value, int elapsed){
        // The same ramp as growTrail, but travel stays fixed, so the trail fades in without
        // moving.
        progress = Math.min(1f, progress+elapsed/500f);
        headShader.setAlpha(progress);
        tailShader.setAlpha(progress);
        refreshShader();
    }

    private void initHeadShader(){
        headShader = new CurveShader(context);
        headShader.setAlpha(progress);
        headShader.setPosition(travel);
        headShader.setVerticalIndentControlPoints(headStartColors);
        headShader.setVerticalControlPoints(headEndColors);
        headShader.setHorizontalControlPoints(headMidColors);

        Paint paint = new Paint();
        paint.setShader(headShader);
        headLayer = new RenderTree.VertexNode(paint);
        addLayer(headLayer);
    }

    private void initTailShader(){
        tailShader = new CurveHighlightShader(context);
        tailShader.setAlpha(progress);
        // As an ARGB int, -1 is 0xFFFFFFFF, opaque white.
        tailShader.setColor(-1);
        tailShader.setPosition(travel);
        tailShader.setVerticalIndentControlPoints(headStartColors);
        tailShader.setVerticalControlPoints(headEndColors);
        tailShader.setHorizontalControlPoints(headMidColors);
        tailShader.setHighlightWidthRatio(gradientStart);
        tailShader.setHighlightAlpha(gradientEnd);

        Paint paint = new Paint();
        paint.setShader(tailShader);
        tailLayer = new RenderTree.VertexNode(paint);
        addLayer(tailLayer);
    }

    private void growTrail(float value, int elapsed){
        progress = Math.min(1f, progress+elapsed/500f);
        headShader.setAlpha(progress);
        tailShader.setAlpha(progress);
        // travel keeps accumulating for as long as this unbounded step runs.
        travel += speedFactor * (elapsed/1000f);
        headShader.setPosition(travel);
        tailShader.setPosition(travel);
        refreshShader();
    }

    @Override
    public void onDraw(Canvas canvas){
        // The margin equals the padding used to build the mesh, so the offscreen layer covers the
        // trail drawn outside the bounds.
        float layerLeft = getLeft()			- padding;
        float layerTop = getTop()			- padding;
        float layerRight = getRight()			+ padding;
        float layerBottom = getBottom()		+ padding;
        canvas.saveLayer(layerLeft, layerTop, layerRight, layerBottom, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.restore();
    }
}
