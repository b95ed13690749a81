package com.vivo.systemlighteffect.blendshape;

import android.content.Context;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import animation4.AnimationConfig;

/**
 * Surface light effect that sets itself up and starts its diffusion animation, with an end
 * listener that forwards to callback when it is set. It begins with the plate hidden and draws
 * with the parent's default drawing.
 */
public class BlendShapeGradientParentEffect extends BaseSurfaceLightEffect {
    private AnimationConfig.EndListener callback;
    public BlendShapeGradientParentEffect(Context context) {
        super(context);
        initEffect();
        initAnimators();
        startDiffusion(new AnimationConfig.EndListener() {
            @Override
            public void onEnd() {
                if (callback != null) {
                    callback.onEnd();
                }
            }
        });
        setPlateHidden(true);
    }
    /**
     * Sets the diffusion node's alpha and brightness together, to 1 when shown and 0 when hidden;
     * it has no effect while the node is null.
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
