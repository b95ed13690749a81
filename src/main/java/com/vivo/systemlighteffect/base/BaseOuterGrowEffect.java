package com.vivo.systemlighteffect.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;

import app.render.PolylineMeshBuilder;
import app.render.RenderTree;

/**
 * Base of the outer glow effects: a light effect drawn around its view's outline, whose nodes
 * the subclasses add. The glow effects call the light effect's members under their own names:
 * layers, outlines, the stroke mesh and the effect edges; they wrap the drawing in onDraw.
 */
public abstract class BaseOuterGrowEffect extends BaseLightEffect {

    public BaseOuterGrowEffect(Context context) {
        super(context);
    }

    protected void setPreDrawCallback(final BaseLightEffect.DrawCallback drawCallback) {
        setDrawCallback(drawCallback);
    }

    protected void addLayer(RenderTree.DrawNode layer) {
        addRenderNode(layer);
    }

    protected PolylineMeshBuilder buildMesh(final float step, final float pointSize, boolean cycle) {
        return buildPathAnimation(step, pointSize, cycle);
    }

    /** The clip outline: the effect's outer path, smooth corners included. */
    protected Path buildOutline(Path outline, float inset) {
        return getOuterPath(outline, inset);
    }

    /** The outline the glow is stroked along: a plain round rect on the same edges. */
    protected Path buildGrowOutline(Path outline, float inset) {
        return getRoundRectPath(outline, inset);
    }

    protected float getLeft() {
        return getEffectLeft();
    }

    protected float getTop() {
        return getEffectTop();
    }

    protected float getRight() {
        return getEffectRight();
    }

    protected float getBottom() {
        return getEffectBottom();
    }

    /**
     * Drawing always goes through onDraw, so an override of onDraw wraps every layer that is
     * drawn.
     */
    @Override
    public void draw(Canvas canvas) {
        onDraw(canvas);
    }

    /** Draws the layers; a glow effect overrides it to wrap them, such as in an offscreen layer. */
    public void onDraw(Canvas canvas) {
        // This calls the base draw directly; calling draw here would loop back into onDraw without
        // end.
        super.draw(canvas);
    }
}
