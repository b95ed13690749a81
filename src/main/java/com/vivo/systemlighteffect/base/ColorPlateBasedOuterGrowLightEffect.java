/*
 * Sets up an outer-glow light: a rect painted by a BallColorShader sits inside a blur node, with
 * an optional fade mask for a diffusion animation. initEffect must create the shader before the
 * blur node, because the blur node reads the shader brightness and adopts the rect node as its
 * child. updateLayoutBounds extends the nodes by blurOffset on every side, so each padded
 * dimension is the effect size plus twice blurRadius. The setters pass their values straight to
 * the blur node and need initEffect to have run first.
 */
package com.vivo.systemlighteffect.base;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Paint;

import animation4.AnimationConfig;
import app.effect2.ColorPlateEffectHolder;
import app.render.RenderTree;
import app.shader2.BallColorShader;
import effect.animation.FadeMaskPaint;

public abstract class ColorPlateBasedOuterGrowLightEffect extends BaseOuterGrowEffect {

    protected RenderTree.BlurNode blurNode = null;

    private RenderTree.RectNode blurCanvasNode = null;
    protected BallColorShader shaderEffect = null;
    protected Paint paint = null;
    protected FadeMaskPaint diffusionNode;
    private float blurOffset;
    private float blurPadding;


    /**
     * For example, blurRadius 20 gives offset 20 and padding 40, so a 1000 × 200 effect at (40,
     * 100) gets nodes at (20, 80) sized 1040 × 240.
     */
    public ColorPlateBasedOuterGrowLightEffect(Context context, int effectType, float scale, float blurRadius) {
        super(context);
        this.effectType = effectType;
        this.scale = scale;
        this.blurOffset = blurRadius;
        this.blurPadding = blurRadius*2;


    }

    private void initBlurNode() {

        blurNode = new RenderTree.BlurNode(16, shaderEffect.getBrightness());
        blurNode.setBlendMode(-blurOffset, -blurOffset, BlendMode.SRC_IN);

        addRenderNode(blurNode);
        blurNode.addChild(blurCanvasNode);
    }

    private void initShader() {
        shaderEffect = new BallColorShader(context, effectType, scale);

        paint = new Paint();
        paint.setShader(shaderEffect);

        blurCanvasNode = new RenderTree.RectNode(paint);

    }

    /**
     * The mask is not clipped here, and the caller's listener is passed straight to the animation.
     * Each call adds a new node.
     */
    protected void startDiffusion(AnimationConfig.EndListener diffusionAnimListener) {

        diffusionNode = new FadeMaskPaint(context);
        diffusionNode.setAlpha(1.0f);
        diffusionNode.setBrightness(1f);
        diffusionNode.setColor2(1);

        addRenderNode(diffusionNode);
        diffusionNode.startAnimation(this, diffusionAnimListener);

    }

    protected void initEffect() {

        initShader();
        initBlurNode();

        setChangeListener(new ColorPlateEffectHolder(this));

    }


    protected void setBlurAmount(float amount) {
        blurNode.setBlurY(amount);
    }

    protected void setBlurAlpha(float amount) {
        blurNode.setBlurAlpha(amount);
    }


    protected void refreshShader() {
        shaderEffect.randomizeBalls();
    }

    /**
     * The diffusion mask spans the same padded rect as the blur node, with blurOffset passed as
     * its resolution. It is skipped until startDiffusion has run.
     */
    protected void updateLayoutBounds() {

        blurNode.setPosition(getEffectLeft() - blurOffset, getEffectTop() - blurOffset);
        blurNode.setSize(getEffectWidth() + blurPadding, getEffectHeight() + blurPadding);
        blurCanvasNode.setSize(getEffectWidth() + blurPadding, getEffectHeight() + blurPadding);
        shaderEffect.setViewSize(getEffectWidth() + blurPadding, getEffectHeight() + blurPadding);
        shaderEffect.setBallSize(getScreenWidth(), getScreenHeight());

        if(diffusionNode!=null){

            diffusionNode.setResolution(blurOffset,blurOffset);
            diffusionNode.setGradient(getEffectWidth(), getEffectHeight());
            diffusionNode.setPosition(getEffectLeft() - blurOffset, getEffectTop() - blurOffset);
            diffusionNode.setSize(getEffectWidth() + blurPadding, getEffectHeight() + blurPadding);
        }

        shaderEffect.randomizeBalls();
        
    }

    protected void setSpread(float radius) {
        blurNode.setBlurX(radius);
    }

    protected void setRadius(float radius) {
        blurNode.setBlurRadius(radius);
    }
}
