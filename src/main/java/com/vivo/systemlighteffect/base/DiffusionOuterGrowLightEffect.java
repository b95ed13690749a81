/*
 * Adds a fade-mask diffusion to an outer-glow effect, sized to the effect rect plus
 * diffusionRadius on every side.
 */
package com.vivo.systemlighteffect.base;

import android.content.Context;

import animation4.AnimationConfig;
import effect.animation.FadeMaskPaint;

public abstract class DiffusionOuterGrowLightEffect extends BaseOuterGrowEffect {

    protected FadeMaskPaint diffusionNode;
    private float diffusionRadius;
    private float diffusionPadding;

    public DiffusionOuterGrowLightEffect(Context context, int effectType, float scale, float diffusionRadius) {
        super(context);
        this.effectType = effectType;
        this.scale = scale;
        this.diffusionRadius = diffusionRadius;
        this.diffusionPadding = diffusionRadius*2;


    }

    /**
     * Does nothing until startDiffusion has created the node. For example, radius 10 around a 1000
     * × 200 rect at (40, 100) gives a node at (30, 90) sized 1020 × 220.
     */
    protected void updateDiffusionNode() {

        if(diffusionNode!=null){

            diffusionNode.setResolution(diffusionRadius,diffusionRadius);
            diffusionNode.setGradient(getEffectWidth(), getEffectHeight());
            diffusionNode.setPosition(getEffectLeft() - diffusionRadius, getEffectTop() - diffusionRadius);
            diffusionNode.setSize(getEffectWidth() + diffusionPadding, getEffectHeight() + diffusionPadding);
        }
    }

    /**
     * Each call adds a new node; updateDiffusionNode then positions the latest one.
     */
    protected void startDiffusion(AnimationConfig.EndListener diffusionAnimListener) {

        diffusionNode = new FadeMaskPaint(context);
        diffusionNode.setAlpha(1.0f);
        diffusionNode.setBrightness(1f);

        addRenderNode(diffusionNode);
        diffusionNode.startAnimation(this, diffusionAnimListener);

    }


}
