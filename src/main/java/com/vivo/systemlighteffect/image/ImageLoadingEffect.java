/*
 * Draws three blurred rounded-rectangle strokes with sweep gradients and animates them in two
 * stages. Each layer's bounds callback rebuilds its gradient and geometry and writes the shared
 * sweepCenterX and sweepCenterY. Every shrink animation reads these shared fields, so all layers
 * use the values from the most recent callback. In the first stage the two glow layers rotate from
 * ±30 degrees to 0. In the second stage all three layers shrink their corner radii to zero while
 * their blur and stroke width decrease.
 */
package com.vivo.systemlighteffect.image;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;

import animation4.AnimationConfig;

import effect.AmbientEffect;

import app.render.RenderTree;

/**
 * AmbientEffect implementation that renders image-loading animation overlays.
 */
public class ImageLoadingEffect extends AmbientEffect {
    /**
     * Half-extents of the node rectangle, also used as its corner radii; written by
     * updateGradient.
     */
    private float sweepCenterX = 0.0f;
    private float sweepCenterY = 0.0f;

    /**
     * Creates the image-loading effect and schedules its stroke/glow animation sequence.
     */
    public ImageLoadingEffect(Context context) {
        super(context);

        // The first and last colors match, so the sweep has no seam where 1.0 wraps back to 0.0.
        int[] colors = {Color.parseColor("#40ff0000"), Color.parseColor("#4000ff00"), Color.parseColor("#400000ff"), Color.parseColor("#40ff0000")};
        RenderTree.RoundRectNode strokeLayer = createStrokeLayer(colors, 50.0f, 30.0f);
        // The main stroke changes only in the second stage; until then it keeps the geometry set
        // by its bounds callback.
        addAnimation(new AnimationConfig(2000, 2000, f -> this.animateStroke(strokeLayer, f)));

        int[] colors2 = {Color.parseColor("#804B0082"), Color.parseColor("#80ff0000"), Color.parseColor("#80ffa500"), Color.parseColor("#804B0082")};
        RenderTree.RoundRectNode glowLayer1 = createStrokeLayer(colors2, 50.0f, 30.0f);
        // The starting rotation equals rotateForward's value at progress 0, so the layer does not
        // jump when its animation begins.
        glowLayer1.setRotation(-30.0f);
        addAnimation(new AnimationConfig(0, 2000, f -> ImageLoadingEffect.rotateForward(glowLayer1, f)));
        addAnimation(new AnimationConfig(2000, 2000, f -> this.animateRingShrink(glowLayer1, f)));

        int[] colors3 = {Color.parseColor("#804Bff82"), Color.parseColor("#80ff0012"), Color.parseColor("#80ffa8a1"), Color.parseColor("#804Bff82")};
        RenderTree.RoundRectNode glowLayer2 = createStrokeLayer(colors3, 50.0f, 30.0f);
        glowLayer2.setRotation(30.0f);
        addAnimation(new AnimationConfig(0, 2000, f -> ImageLoadingEffect.rotateBackward(glowLayer2, f)));
        addAnimation(new AnimationConfig(2000, 2000, f -> this.animateGlowShrink(glowLayer2, f)));
    }

    /**
     * Animates the primary stroke layer into its second-stage contraction.
     */
    private void animateStroke(RenderTree.RoundRectNode roundRectNode, float progress) {
        // The radii run from the half-extents at progress 0 down to 0 at progress 1, blur from 33
        // to 3, and stroke width from 50 to 25; at progress 0.5 the radii are halved, blur is 18
        // and stroke width is 37.5.
        roundRectNode.setCornerRadius(this.sweepCenterX * (1.0f - progress), this.sweepCenterY * (1.0f - progress));
        // A new BlurMaskFilter is created on every tick because its radius changes.
        roundRectNode.getPaint().setMaskFilter(new BlurMaskFilter((1.1f - progress) * 30.0f, BlurMaskFilter.Blur.NORMAL));
        roundRectNode.getPaint().setStrokeWidth((1.0f - (progress * 0.5f)) * 50.0f);
    }

    private RenderTree.RoundRectNode createStrokeLayer(int[] colors, float strokeWidth, float blurRadius) {
        Paint paint = new Paint();
        paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        RenderTree.RoundRectNode node = new RenderTree.RoundRectNode(paint);
        // The callback captures this layer's colors, paint and node, so each layer rebuilds its
        // own gradient when its bounds change.
        node.setBoundsListener((width, height, left, top) -> {
            updateGradient(colors, paint, node, width, height, left, top);
        });
        addNode(node);
        return node;
    }

    /**
     * Rebuilds the sweep gradient and node geometry when the bounds change.
     */
    private void updateGradient(int[] colors, Paint paint, RenderTree.RoundRectNode roundRectNode, int width, int height, int left, int top) {
        float halfWidth = width / 2.0f;
        // For example, width 1000 and height 600 give sweepCenterX 300 and sweepCenterY 160.
        this.sweepCenterX = halfWidth - 200.0f;
        float halfHeight = height / 2.0f;
        this.sweepCenterY = halfHeight - 140.0f;
        // halfWidth − sweepCenterX is always 200 and halfHeight − sweepCenterY is always 140, so
        // the gradient center and node position are (200, 140) for every size.
        paint.setShader(new SweepGradient(halfWidth - this.sweepCenterX, halfHeight - this.sweepCenterY, colors, new float[]{0.0f, 0.33f, 0.66f, 1.0f}));
        roundRectNode.setPosition(halfWidth - this.sweepCenterX, halfHeight - this.sweepCenterY);
        // The size is twice the half-extents, that is width − 400 by height − 280; in the example
        // above, 600 by 320.
        roundRectNode.setSize(this.sweepCenterX * 2.0f, this.sweepCenterY * 2.0f);
        // Corner radii equal the half-extents, so the rectangle's corners are fully rounded before
        // any shrink animation runs.
        roundRectNode.setCornerRadius(this.sweepCenterX, this.sweepCenterY);
    }

    private static void rotateForward(RenderTree.RoundRectNode roundRectNode, float progress) {
        // Rotation moves from −30 to 0 degrees as progress goes from 0 to 1.
        roundRectNode.setRotation(-30.0f + (progress * 30.0f));
    }

    private static void rotateBackward(RenderTree.RoundRectNode roundRectNode, float progress) {
        // Rotation moves from 30 to 0 degrees as progress goes from 0 to 1.
        roundRectNode.setRotation(30.0f - (progress * 30.0f));
    }

    private void animateRingShrink(RenderTree.RoundRectNode roundRectNode, float progress) {
        // Same math as animateStroke, applied to the first glow layer after its rotation stage.
        roundRectNode.setCornerRadius(this.sweepCenterX * (1.0f - progress), this.sweepCenterY * (1.0f - progress));
        roundRectNode.getPaint().setMaskFilter(new BlurMaskFilter((1.1f - progress) * 30.0f, BlurMaskFilter.Blur.NORMAL));
        roundRectNode.getPaint().setStrokeWidth((1.0f - (progress * 0.5f)) * 50.0f);
    }

    private void animateGlowShrink(RenderTree.RoundRectNode roundRectNode, float progress) {
        // Same math as animateStroke, applied to the second glow layer after its rotation stage.
        roundRectNode.setCornerRadius(this.sweepCenterX * (1.0f - progress), this.sweepCenterY * (1.0f - progress));
        roundRectNode.getPaint().setMaskFilter(new BlurMaskFilter((1.1f - progress) * 30.0f, BlurMaskFilter.Blur.NORMAL));
        roundRectNode.getPaint().setStrokeWidth((1.0f - (progress * 0.5f)) * 50.0f);
    }
}
