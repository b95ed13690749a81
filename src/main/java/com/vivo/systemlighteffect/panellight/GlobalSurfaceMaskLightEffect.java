/*
 * Masks the base effect's drawing with a rectangle filled by a gradient shader, using DST_IN
 * inside an offscreen layer sized to that rectangle. The invertedMask flag selects one of two
 * gradient setups on each size change. With its initial false value, the normal setup runs:
 * gradient type 0, two alpha stops and a symmetric band. Base setup and animators run before the
 * mask node is created and added.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import app.debug.Logger;
import app.render.RenderTree.RoundRectNode;
import app.shader2.GradientEffect;

/**
 * 全局磨砂
 */
public class GlobalSurfaceMaskLightEffect extends BaseSurfaceLightEffect {
    private static final String TAG = "GlobalSurfaceMaskLightEffect";

    private Paint paint4;
    private RoundRectNode lightSurface;
    private GradientEffect maskShader;
    private float surfaceWidth;
    private float surfaceHeight;


    /**
     * Gradient type passed to the shader: the first for the normal mask, the second for the
     * inverted one.
     */
    private final int maskMode = 0;
    private final int maskModeAlt = 1;
    private boolean invertedMask = false;

    private final float maskStart = 0.0f;
    /**
     * Second alpha stop in both setups; the first stop is always 0.
     */
    private final float maskMid = 0.4f;
    /**
     * Band bounds for the inverted setup, as fractions passed with the surface height.
     */
    private final float maskLow = 0.18f;
    private final float maskHigh = 0.45f;
    /**
     * Normal setup band runs from this value to 1 minus it, i.e. 0.32 to 0.68, so it is centered
     * on the surface.
     */
    private final float maskEdge = 0.32f;

    public GlobalSurfaceMaskLightEffect(Context context) {
        super(context, 101, 1.0f);
        initEffect();
        initAnimators();
        initMaskShader(context);
    }

    private void initMaskShader(Context context) {
        // Paint Nodes
        paint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint4.setStyle(Paint.Style.FILL);
        // DST_IN keeps the base content drawn beneath, scaled by the gradient's alpha.
        paint4.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // LightSurface render mask effect
        maskShader = new GradientEffect(context);
        paint4.setShader(maskShader);

        lightSurface = new RoundRectNode(paint4);
        addNode(lightSurface);
    }

    @Override
    public void draw(Canvas c) {
        if (lightSurface != null) {
            // Layer bounds match the node size from the canvas origin, so the mask acts only on
            // what the base draws inside it.
            c.saveLayer(0,0, lightSurface.getWidth() , lightSurface.getHeight(), null);
        }
        super.draw(c);
        // Paired with the saveLayer above; both are skipped together when the node is null.
        if (lightSurface != null) {
            c.restore();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Logger.info(TAG, "[onSizeChanged] w:"+ w +", h:"+ h +", oldw:"+ oldw +
                ", oldh:"+ oldh + ", Padding: [" + baseLeft +", "+topInset+", "+ rightInset +", "+bottomInset+"]");
        // Surface size excludes the insets logged above, e.g. h = 600 with topInset 40 and
        // bottomInset 20 gives 540.
        surfaceWidth = w - baseLeft - rightInset;
        surfaceHeight = h - topInset - bottomInset;

        // Setup light surface
        if (lightSurface != null) {
            lightSurface.setSize(surfaceWidth, surfaceHeight);
            lightSurface.setCornerRadius(0, 0);
        }
        if (maskShader != null) {
            maskShader.setSize(surfaceWidth , surfaceHeight);
            // Inverted setup uses three alpha stops (0, 0.4, 0.4) and the band from 0.18 to 0.45;
            // the normal setup uses two stops (0, 0.4) and the band from 0.32 to 0.68.
            if (invertedMask) {
                maskShader.setGradientType(maskModeAlt);
                maskShader.setArea123BottomAlpha(0, maskMid, maskMid);
                maskShader.setArea12Bottom(surfaceHeight, maskLow, maskHigh);
            } else {
                maskShader.setGradientType(maskMode);
                maskShader.setArea12BottomAlpha(0, maskMid);
                maskShader.setArea12Bottom(surfaceHeight, maskEdge, 1 - maskEdge);
            }
        }
    }
}
