/*
 * Masks whatever the base effect draws with a rectangle filled by a bottom-area shader. The
 * rectangle's paint uses DST_IN, so base content survives only in proportion to the shader's
 * alpha. draw wraps the base drawing in an offscreen layer so the mask acts only on that content,
 * not on the whole canvas. Base setup and animators run before the mask node is created and added.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import app.render.RenderTree.RoundRectNode;
import app.shader2.BottomAreaEffect;

/**
 * 气泡效果的渲染
 */
public class BubbleSurfaceLightEffect extends BaseSurfaceLightEffect {
    private Paint paint3;
    private RoundRectNode lightSurface;
    private BottomAreaEffect bubbleShader;
    private float surfaceWidth;
    private float surfaceHeight;

    /**
     * Passed with the surface height to setArea1Bottom; the edge ratio is the second alpha given
     * to setArea12BottomAlpha.
     */
    private float bubbleRatio = 0.75f;
    private float bubbleEdgeRatio = 0.4f;

    public BubbleSurfaceLightEffect(Context context) {
        super(context, 101, 1.0f);
        initEffect();
        initAnimators();
        initBubbleLight(context);
    }

    private void initBubbleLight(Context context) {
        // Paint Nodes
        paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint3.setStyle(Paint.Style.FILL);
        // DST_IN keeps destination pixels scaled by the source alpha and discards the source
        // color.
        paint3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // LightSurface render bubble effect
        bubbleShader = new BottomAreaEffect(context);
        paint3.setShader(bubbleShader);

        lightSurface = new RoundRectNode(paint3);
        addNode(lightSurface);
    }

    @Override
    public void draw(Canvas c) {
        if (lightSurface != null) {
            // The layer starts at the canvas origin and is sized to the node, so drawing outside
            // that box is clipped.
            c.saveLayer(0,0, lightSurface.getWidth() , lightSurface.getHeight(), null);
        }
        super.draw(c);
        // Restore only when a layer was saved, keeping save and restore paired; restoring
        // composites the masked layer back.
        if (lightSurface != null) {
            c.restore();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Surface size excludes the base class insets and is kept in fields for the node and
        // shader below.
        surfaceWidth = w - baseLeft - rightInset;
        surfaceHeight = h - topInset - bottomInset;

        // Setup light surface
        if (lightSurface != null) {
            lightSurface.setSize(surfaceWidth, surfaceHeight);
            // Square corners, so the mask covers the whole inset rectangle.
            lightSurface.setCornerRadius(0, 0);
        }
        if (bubbleShader != null) {
            bubbleShader.setSize(surfaceWidth, surfaceHeight);
            bubbleShader.setArea1Bottom(surfaceHeight, bubbleRatio);
            bubbleShader.setArea12BottomAlpha(0, bubbleEdgeRatio);
        }
    }
}
