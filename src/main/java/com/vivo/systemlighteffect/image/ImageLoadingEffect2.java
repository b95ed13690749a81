/*
 * Builds three blurred, sweep-gradient rounded-rectangle strokes and animates each through
 * callbacks that receive a progress value. Each ring's bounds listener sets its gradient and
 * geometry and also writes the shared offsetX/offsetY fields, which the fade callbacks then read
 * as their starting corner radii. Rings two and three turn back to zero from opposite angles, and
 * all three run the same shrink, sharpen and thin math.
 */
package com.vivo.systemlighteffect.image;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;

import effect.AmbientEffect;

import animation4.AnimationConfig;

import app.render.RenderTree.RoundRectNode;

// Three blurred sweep-gradient rings; two of them rotate from -30° / +30° back to 0° over the first 2000ms,
// then all three shrink, sharpen and thin out over the next 2000ms.
public class ImageLoadingEffect2 extends AmbientEffect {
    /**
     * Half the ring width (w/2 - 200), rewritten by every ring's bounds listener; it stays 0 until
     * the first callback, so a fade before then gives square corners.
     */
    private float offsetX = 0f;
    private float offsetY = 0f;

    public ImageLoadingEffect2(Context context) {
        super(context);

        // ring 1
        int[] colors1 = new int[]{
            Color.parseColor("#40ff0000"), // red
            Color.parseColor("#4000ff00"), // green
            Color.parseColor("#400000ff"), // blue
            Color.parseColor("#40ff0000")  // red (closed)
        };
        // Each colors array has four stops and repeats its first color last, so the sweep wraps
        // without a seam; ring one has only the fade phase.
        RoundRectNode ring1 = createStroke(colors1, 50f, 30f);
        addAnimation(new AnimationConfig(2000, 2000, t -> fadeStroke(ring1, t)));

        // ring 2 (rotation ring)
        int[] colors2 = new int[]{
                Color.parseColor("#804B0082"), // indigo
                Color.parseColor("#80ff0000"), // red
                Color.parseColor("#80ffa500"), // orange
                Color.parseColor("#804B0082")  // indigo (closed)
        };
        RoundRectNode ring2 = createStroke(colors2, 50f, 30f);
        // This matches rotateForward at progress 0, so the ring does not jump when its animation
        // starts.
        ring2.setRotation(-30f);
        addAnimation(new AnimationConfig(0, 2000, t -> rotateForward(ring2, t)));
        addAnimation(new AnimationConfig(2000, 2000, t -> fadeStrokeSecond(ring2 , t)));

        // ring 3 (rotation ring, opposite direction)
        int[] colors3 = new int[]{
                Color.parseColor("#804Bff82"), // light green
                Color.parseColor("#80ff0012"), // red
                Color.parseColor("#80ffa8a1"), // pink
                Color.parseColor("#804Bff82")  // light green (closed)
        };
        RoundRectNode ring3 = createStroke(colors3, 50f, 30f);
        ring3.setRotation(30f);
        addAnimation(new AnimationConfig(0, 2000, t -> rotateBackward(ring3, t)));
        addAnimation(new AnimationConfig(2000, 2000, t -> fadeStrokeAlt(ring3, t)));

    }



    // shrink the corners, sharpen the blur and thin the stroke
    private void fadeStroke(RoundRectNode strokeNode, float progress) {
        float startWidth = offsetX;
        // rEnd falls from 1 to 0 and scales the radii down to square corners; with offsetX 340,
        // progress 0.5 gives a radius of 170.
        float rEnd = 1f - progress;
        float newWidth = startWidth * rEnd;
        strokeNode.setCornerRadius(newWidth, offsetY * rEnd);
        // The blur radius is 30 * (1.1 - progress): 33 at the start and 3 at the end, so it never
        // reaches zero.
        BlurMaskFilter blurFilter = new BlurMaskFilter(30f * (1f + 0.1f - progress), BlurMaskFilter.Blur.NORMAL);
        strokeNode.getPaint().setMaskFilter(blurFilter);
        // The stroke width falls linearly from 50 to 25.
        strokeNode.getPaint().setStrokeWidth((1 - progress * 0.5f) * 50f);
    }

    private RoundRectNode createStroke(int[] colors, float strokeWidth, float blurRadius) {
        Paint paint = new Paint();
        BlurMaskFilter blurFilter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL);
        paint.setMaskFilter(blurFilter);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        RoundRectNode node = new RoundRectNode(paint);

        // The geometry depends on the node's size, so it is rebuilt whenever bounds are reported.
        node.setBoundsListener((w, h, x, y) -> setupGradient(colors, paint, node, w, h, x, y));
        addNode(node);
        return node;
    }

    private void setupGradient(int[] colors, Paint paint, RoundRectNode node, int w, int h, int x, int y) {

            // With 1080 x 2400 bounds, offsetX is 340 and offsetY is 1060. centerX - offsetX is
            // always 200 and centerY - offsetY is always 140, whatever the size.
            float centerX = w/2f;
            offsetX = centerX - 200f;
            float centerY = h/2f;
            offsetY = centerY - 140f;
            // The four stop positions pair one-to-one with the four colors.
            paint.setShader(new SweepGradient(
                    centerX - offsetX,
                    centerY - offsetY,
                    colors,
                    new float[]{0f, 0.33f, 0.66f, 1f}
            ));

            // inset the shape by 200 x 140 from the edges of the bounds
            node.setPosition(centerX - offsetX, centerY - offsetY);
            // The size is (w - 400) x (h - 280), for example 680 x 2120. The radii equal half of
            // it, so the corners start fully rounded.
            node.setSize(offsetX * 2, offsetY * 2);
            node.setCornerRadius(offsetX, offsetY);

    }

    private static void rotateForward(RoundRectNode ring, float progress) {
        // At progress 0.5 the angle is -15.
        float angle = -30f + 30f * progress;
        ring.setRotation(angle);
    }

    private static void rotateBackward(RoundRectNode ring, float progress) {
        float angle = 30f - 30f * progress;
        ring.setRotation(angle);
    }

    // shrink the corners, sharpen the blur and thin the stroke
    private void fadeStrokeAlt(RoundRectNode strokeNode, float progress) {
        // Uses the same math as fadeStroke, applied to ring three.
        float startWidth = offsetX;
        float rEnd = 1f - progress;
        float newWidth = startWidth * rEnd;
        strokeNode.setCornerRadius(newWidth, offsetY * rEnd);
        BlurMaskFilter blurFilter = new BlurMaskFilter(30f * (1f + 0.1f - progress), BlurMaskFilter.Blur.NORMAL);
        strokeNode.getPaint().setMaskFilter(blurFilter);
        strokeNode.getPaint().setStrokeWidth((1 - progress * 0.5f) * 50f);
    }

    // shrink the corners, sharpen the blur and thin the stroke
    private void fadeStrokeSecond(RoundRectNode strokeNode, float progress) {
        // Uses the same math as fadeStroke, applied to ring two.
        float startWidth = offsetX;
        float rEnd = 1f - progress;
        float newWidth = startWidth * rEnd;
        strokeNode.setCornerRadius(newWidth, offsetY * rEnd);
        BlurMaskFilter blurFilter = new BlurMaskFilter(30f * (1f + 0.1f - progress), BlurMaskFilter.Blur.NORMAL);
        strokeNode.getPaint().setMaskFilter(blurFilter);
        strokeNode.getPaint().setStrokeWidth((1 - progress * 0.5f) * 50f);
    }
}
