/*
 * Surface light effect that sets itself up, starts its diffusion animation and begins with the
 * plate hidden. Its draw pass renders the parent effect into an offscreen layer that is composited
 * with DST_OVER.
 */
package com.vivo.systemlighteffect.blendshape;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import animation4.AnimationConfig;

public class BlendShapeGradientEffect extends BaseSurfaceLightEffect {
    private AnimationConfig.EndListener callback;
    private final Paint blendPaint = new Paint();

    public BlendShapeGradientEffect(Context context) {
        super(context);
        initEffect();
        initAnimators();
        // The end listener forwards to callback only when it is non-null.
        startDiffusion(new AnimationConfig.EndListener() {
            @Override
            public void onEnd() {
                if (callback != null) {
                    callback.onEnd();
                }
            }
        });
        setPlateHidden(true);
        blendPaint.setBlendMode(BlendMode.DST_OVER);
    }
    @Override
    public void draw(Canvas canvas) {
        // On restore the layer is composited through a DST_OVER paint, so the effect lands behind
        // whatever the canvas already holds.
        canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), blendPaint);
        super.draw(canvas);
        canvas.restore();
    }

    /**
     * Sets the diffusion node's alpha and brightness together, to 1 when shown and 0 when hidden;
     * it does nothing while the node is null.
     */
    public void setPlateHidden(boolean hidden) {
        if (!hidden && diffusionNode != null) {
            diffusionNode.setAlpha(1);
            diffusionNode.setBrightness(1);
        }
        if (hidden && diffusionNode != null) {
            diffusionNode.setAlpha(0);
            diffusionNode.setBrightness(0);
        }
    }
}
