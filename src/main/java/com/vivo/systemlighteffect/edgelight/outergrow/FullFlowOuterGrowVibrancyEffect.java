/*
 * Draws a blurred stroke along an outline and clips it so that only the part outside the outline
 * shows, with its alpha fading in and out. The constructor builds the stroke layer and sets a
 * pre-draw callback that rebuilds the clip path and the grow path. It also registers two
 * animations: 1001 fades in over 350 ms and 1002 fades out over 1000 ms. Both fades read and write
 * the shared progress field, so a fade-out that starts partway through a fade-in begins at the
 * current alpha. onDraw wraps the base drawing in an offscreen layer and can take the stroke width
 * and blur from debug system properties.
 */
package com.vivo.systemlighteffect.edgelight.outergrow;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemProperties;
import android.view.View;
import android.view.animation.PathInterpolator;

import animation4.AnimationConfig;

import app.debug.ReflectUtils;

import app.render.RenderTree;

import app.vibrancy.SystemEffectFlags;
import app.vibrancy.VibrancyUtils;

import com.vivo.systemlighteffect.base.DiffusionOuterGrowLightEffect;

/**
 * 质感发光
 */
public class FullFlowOuterGrowVibrancyEffect extends DiffusionOuterGrowLightEffect {

    private static final float STROKE_WIDTH = 10.6f;
    private static final float BLUR_RADIUS = 22.8f;

    private RenderTree.PathNode strokeLayer = null;

    private float maxAlpha = 255f;
    private final Path clipPath = new Path();
    private final Path growPath = new Path();
    private boolean animationRunning;

    private boolean fadingOut;
    private float progress = 0f;

    public FullFlowOuterGrowVibrancyEffect(Context context) {
        super(context, 301, 1f, 200f);

        // createStrokeLayer also hands the layer to the base class, and it must run before the
        // pre-draw callback is registered, because rebuildPaths writes into strokeLayer.
        strokeLayer = createStrokeLayer(STROKE_WIDTH, BLUR_RADIUS);
        setPreDrawCallback(this::rebuildPaths);
        addAnimation(
                1001,
                new AnimationConfig(
                        0,
                        350,
                        new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f),
                        this::stepFadeIn)
        );
        addAnimation(
                1002,
                new AnimationConfig(
                        0,
                        1000,
                        this::stepFadeOut,
                        this::finishFadeOut
                )
        );
        startDiffusion(this::resetAnimationRunning);
    }

    private RenderTree.PathNode createStrokeLayer(float strokeWidth, float blur) {
        Paint paint = new Paint();
        // The stroke is centred on the path, so doubling makes strokeWidth the reach on each side:
        // 10.6 gives a 21.2 px stroke.
        paint.setStrokeWidth(strokeWidth * 2f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.argb(1f, 0, 0, 0));
        // Alpha starts at 0, so nothing shows until the fade-in raises it; setting it after
        // setColor keeps the black RGB.
        paint.setAlpha(0);
        paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        if (SystemEffectFlags.isVibrancyEnabled()) {
            // setVibrancyEffect(true) is called by reflection and only while the vibrancy flag is
            // on.
            ReflectUtils.invokeMethod(paint, "setVibrancyEffect", new Class[]{Boolean.TYPE}, new Object[]{true});
        }
        RenderTree.PathNode layer = new RenderTree.PathNode(paint);
        // The listener clips the canvas to the outside of clipPath whenever this layer draws.
        layer.setPreDrawListener(this::clipCanvas);
        addLayer(layer);
        return layer;
    }

    private void clipCanvas(Canvas canvas) {
        // clipOutPath removes the area inside clipPath, leaving only the glow beyond the outline.
        canvas.clipOutPath(clipPath);
    }

    private void finishFadeOut() {
        fadingOut = false;
        stopAnimation();
        animationRunning = false;
    }

    private void stepFadeOut(float value, int elapsed) {
        // Each step subtracts elapsed/1000 and clamps at 0, so a full fade from 1 takes 1000 ms,
        // and a fade from 0.5 ends after 500 ms.
        progress = Math.max(0f, progress - elapsed / 1000f);
        setStrokeAlpha(progress);
    }

    private void rebuildPaths() {
        // Both paths are rebuilt before growPath is handed to the stroke layer, so the clip and
        // the stroke follow the same geometry.
        buildOutline(clipPath, 1f);
        buildGrowOutline(growPath, 1f);
        strokeLayer.setPath(growPath);
        updateDiffusionNode();
    }

    private void resetAnimationRunning() {
        animationRunning = false;
    }

    private void setStrokeAlpha(float alpha) {
        // A progress of 0 to 1 is scaled by maxAlpha and truncated, so 0.5 × 255 = 127.5 becomes
        // 127.
        strokeLayer.getPaint().setAlpha((int) (alpha * maxAlpha));
    }

    private void applyStrokeStyle(View view, float strokeWidth, float blur) {
        strokeLayer.getPaint().setStrokeWidth(2f * strokeWidth);
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL);
        strokeLayer.getPaint().setMaskFilter(blurMaskFilter);
        if (view!=null){
            // The offset is truncated: with the defaults, 10.6 + 22.8 = 33.4 becomes 33. onDraw
            // passes a null view, so only the paint changes there.
            VibrancyUtils.setVibrancyOffsetSymmetric(view, (int) (strokeWidth+blur), 4);
        }
    }

    private void stepFadeIn(float value, int elapsed) {
        // Adds elapsed/350 and clamps at 1, so progress goes from 0 to full in 350 ms, the length
        // of animation 1001.
        progress = Math.min(1f, progress + elapsed / 350f);
        setStrokeAlpha(progress);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The offscreen layer reaches 100 px past each edge of the bounds, so the glow drawn
        // outside them is kept.
        float layerLeft = getLeft() - 100f;
        float layerTop = getTop() - 100f;
        float layerRight = getRight() + 100f;
        float layerBottom = getBottom() + 100f;
        canvas.saveLayer(layerLeft, layerTop, layerRight, layerBottom, null, Canvas.ALL_SAVE_FLAG);
        if (SystemEffectFlags.isEffectParamsEnabled()) {
            // An unset property falls back to the constant's own string, giving the same value;
            // text that isn't a float throws NumberFormatException.
            float strokeWidth = Float.parseFloat(SystemProperties.get("persist.debug.systemeffect.outergrow.strokewidth", String.valueOf(STROKE_WIDTH)));
            float blurRadius = Float.parseFloat(SystemProperties.get("persist.debug.systemeffect.outergrow.blurradius", String.valueOf(BLUR_RADIUS)));
            applyStrokeStyle(null, strokeWidth , blurRadius);
        }
        super.onDraw(canvas);
        // Pops the saveLayer and composites the offscreen result onto the canvas.
        canvas.restore();
    }
}
