/*
 * Draws the base effect into a layer that is composited with SRC_IN on restore, so the effect
 * shows only where the canvas already has opaque pixels beneath. The constructor passes 101 and
 * 1.5f, and sets a blur scale of 5 before the animators are set up.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

/**
 * icon 的多彩效果
 */
public class IconSurfaceLightEffect extends BaseSurfaceLightEffect {
    private final Paint paint5 = new Paint();

    public IconSurfaceLightEffect(Context context) {
        super(context, 101, 1.5f);
        initEffect();
        setBlurScale(5.0f);
        initAnimators();
        paint5.setBlendMode(BlendMode.SRC_IN);
    }

    @Override
    public void draw(Canvas c) {
        // The layer is sized to the effect's own width and height, and paint5's blend mode is
        // applied when restore composites it.
        c.saveLayer(0, 0, getEffectWidth(), getEffectHeight(), paint5);
        super.draw(c);
        c.restore();
    }
}
