/*
 * Adds a blurred, shader-filled light layer on top of BaseLightEffect and drives its alpha through
 * numbered animation states. initEffect builds a blur node whose rect child is painted by a
 * BallColorShader. It registers updateLayoutBounds as the draw callback, so the nodes are resized
 * to the effect rect plus blurPadding after each geometry change. It also adds group 2000, whose
 * updates re-randomize the shader. initAnimators adds the enter fade (1001) and the exit fade
 * (1002), and both write alphaValue into the paint. onStateChanged maps state codes onto these
 * groups and passes any other code on to the registered light items.
 */
package com.vivo.systemlighteffect.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.animation.PathInterpolator;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.debug.Logger;
import app.effect2.SurfaceEffectHolder;
import presenter.BasePresenter;
import app.draw.PathRenderer;
import app.render.RenderTree;
import app.shader2.BallColorShader;
import animation4.AnimationConfig;
import effect.animation.FadeMaskPaint;

public abstract class BaseSurfaceLightEffect extends BaseLightEffect {

    /**
     * Read both by the blur node's X setting and by blurPadding. It comes from the shader
     * brightness or from setBlurScale.
     */
    private float hdrFactor;
    private boolean layerEnabled = true;
    /**
     * True from state 1003 until the diffusion or exit ends. While it is true, further 1003 states
     * are ignored.
     */
    private boolean animating;
    /**
     * True while the 1002 exit runs. A 1003 state arriving during the exit starts the diffusion
     * mask from the current alphaValue instead of 0.
     */
    private boolean alphaExiting;
    /**
     * Layer alpha from 0 to 1; setAlphaValue maps it to paint alpha 0 to 255.
     */
    private float alphaValue = 1;
    private AnimationConfig exitAnimator;


    protected RenderTree.RectNode blurCanvasNode;
    protected RenderTree.BlurNode blurNode;
    protected final Path clipPath = new Path();
    protected float blurPadding;
    protected float cornerRadiusDp = 16;
    protected float animSpeed = 1f;
    protected final float minScale = 1f;
    protected final float maxInset = 0;
    protected float shrinkRatio = 0.85f;
    protected float expandRatio = 0.9f;
    protected float offsetX = 0f;
    protected float offsetY = 0f;
    protected float offsetZ = 0f;
    protected float offsetW = 0f;
    protected boolean fadeInEnabled = true;
    protected float enterDuration = 300;
    protected float diffusionDuration = 30;
    protected FadeMaskPaint diffusionNode;
    protected BallColorShader shaderEffect;
    protected Paint paint;


    /**
     * Runs under group 2000. refreshShader ignores the value it receives and only re-randomizes
     * the balls.
     */
    private final AnimationConfig diffusionAnimator = new AnimationConfig(0, 1000000, this::refreshShader);
    private final List<BasePresenter> lightItems = new ArrayList<>();



    public BaseSurfaceLightEffect(Context context) {
        this(context, 201, 1.0f);
    }

    public BaseSurfaceLightEffect(Context context, int effectType, float scale) {
        super(context);

        this.effectType = effectType;
        this.scale = scale;

    }

    /**
     * Pads the blur in proportion to shader brightness. For example, brightness 1.5 with
     * cornerRadiusDp 16 gives 1.5 × 16 × 0.7 = 16.8 on each side. Without a shader, hdrFactor
     * keeps its previous value.
     */
    private void updateBlurPadding() {
        if (shaderEffect != null) {
            hdrFactor = shaderEffect.getBrightness();
            blurPadding = hdrFactor * cornerRadiusDp * 0.7f;
        }

        if(blurNode!=null){
            blurNode.setBlurX(hdrFactor);
        }
    }

    /**
     * Clips the blur to clipPath before it draws; updateLayoutBounds refills clipPath. This must
     * run before initShaderNode.
     */
    private void initBlurNode() {
        blurNode = new RenderTree.BlurNode(cornerRadiusDp, hdrFactor);
        blurNode.setPreDrawListener(this::clipInnerPath);

        addRenderNode(blurNode);
    }

    /**
     * Needs blurNode from initBlurNode, because the rect node is added as its child. It also sets
     * hdrFactor and blurPadding from the new shader.
     */
    private void initShaderNode() {
        shaderEffect = new BallColorShader(context, effectType, scale);
        paint = new Paint();
        paint.setShader(shaderEffect);
        blurCanvasNode = new RenderTree.RectNode(paint);
        updateBlurPadding();

        blurNode.addChild(blurCanvasNode);
    }

    private void refreshShader(float t) {
        shaderEffect.randomizeBalls();
    }

    /**
     * Drops the frame rate back to 30 from the 60 set by state 1003, then calls the caller's
     * listener if there is one.
     */
    private void onDiffusionEnd(AnimationConfig.EndListener listener) {
        Logger.debug("BaseSurfaceLightEffect", "diffusion in animation end; id:" + getId());

        animating = false;

        getNode().setFrameRate(30);

        if (listener != null) {
            listener.onEnd();
        }

    }

    /**
     * Once the fade-out ends, it stops the shader refresh group and clears both flags.
     */
    private void onAlphaExitEnd() {
        Logger.debug("BaseSurfaceLightEffect", "alpha exit anim end; id:" + getId());

        alphaExiting = false;
        stopGroup(2000);
        animating = false;
    }


    private void clipOuterPath(Canvas canvas) {
        canvas.clipPath(clipPath);
    }

    private void clipInnerPath(Canvas canvas) {
        canvas.clipPath(clipPath);
    }

    /**
     * Fades in by animSpeed per 350 units of dt, capped at 1. For example, dt 16 with animSpeed 1
     * adds about 0.046. The interpolated progress is not used.
     */
    private void onEnterAnimating(float progress, int dt) {

        alphaValue += dt / 350.0f * animSpeed;
        alphaValue = Math.min(1f, alphaValue);
        setAlphaValue(alphaValue);

    }

    private void onExitAnimating(float progress, int dt) {
        // Fades out over exitAnimator's duration scaled by animSpeed, floored at 0. With duration
        // 1000 and dt 16, each frame removes 0.016. exitAnimator must already exist, which
        // initAnimators provides.
        alphaValue -= (float) dt / exitAnimator.getDuration() * animSpeed;
        alphaValue = Math.max(0, alphaValue);

        setAlphaValue(alphaValue);

    }

    // 1001 and 1002 run the enter and exit alpha animations, 2000 the looping shader refresh
    public void onStateChanged(int state) {

        switch (state) {

            case 1001:

                // Enter clears both flags, then starts the enter fade together with the shader
                // refresh.
                alphaExiting = false;
                animating = false;

                playGroup(1001);
                playTogether(2000);

                break;

            case 1003:

                // Keeps a running diffusion from being restarted midway.
                if (animating) {
                    return;
                }

                // Resets the mask. When entered during an exit, it resumes from the current alpha
                // so there is no jump.
                if (diffusionNode != null) {
                    diffusionNode.setAlpha(0);
                    diffusionNode.setBrightness(0);

                    if (alphaExiting) {
                        diffusionNode.setTime(alphaValue);
                    } else {
                        diffusionNode.setTime(0);
                    }
                }
                getNode().setFrameRate(60);

                animating = true;

                // Sets alpha to animSpeed, not to 1. With the default speed of 1 the layer becomes
                // fully opaque at once.
                setAlphaValue(animSpeed);
                playGroup(1003);
                alphaExiting = false;
                playTogether(2000);

                break;

            case 1004:

                setAlphaValue(animSpeed);

                playTogether(1004);
                playTogether(2000);

                break;

            case 1005:

                playTogether(1005);

                break;

            case 1002:

                // Stops the enter fade so the two fades do not both write alphaValue.
                // onAlphaExitEnd stops group 2000 later.
                alphaExiting = true;

                stopGroup(1001);
                playTogether(1002);


                break;

            case 2000:
                alphaExiting = false;
                animating = false;

                playGroup(2000);
                break;

            default:

                // Any code not handled above goes to every light item, in the order they were
                // added.
                for (BasePresenter _item : lightItems) {
                    _item.onStateChanged(state);
                }


                break;
        }


    }

    /**
     * The blur node must exist before the shader node is attached to it. After this, every pending
     * draw repositions the nodes through updateLayoutBounds.
     */
    protected void initEffect() {

        initBlurNode();
        initShaderNode();


        setDrawCallback(this::updateLayoutBounds);
        setChangeListener(new SurfaceEffectHolder(this));

        diffusionAnimator.setRepeat(1, -1);
        addAnimation(2000, diffusionAnimator);
    }

    /**
     * For example, 0.5 gives paint alpha 127 after truncation. Before initShaderNode has made the
     * paint, the value is only stored.
     */
    public void setAlphaValue(float alpha) {

        alphaValue = alpha;

        if (paint != null) {
            paint.setAlpha((int) (alpha * 255));
        }

    }

    /**
     * Unlike updateBlurPadding, this leaves blurPadding unchanged.
     */
    public void setBlurScale(float scale) {

        hdrFactor = scale;

        if (blurNode != null) {
            blurNode.setBlurX(scale);
        }

    }

    protected void setHdr(float radius) {

        if (blurNode != null) {
            blurNode.setBlurY(radius);
            Logger.debug("BaseSurfaceLightEffect", "setHdr:"+radius);

        }else{
            Logger.warn("BaseSurfaceLightEffect", "setHdr but mBlurNode is null");
        }
    }

    /**
     * Null items are skipped, so onStateChanged and updateLayoutBounds never see one.
     */
    protected void addLightItem(final BasePresenter item) {
        if (item != null) {
            lightItems.add(item);
        }
    }

    /**
     * A path renderer is a light item: it takes the effect's bounds as its rect and the state codes
     * that onStateChanged does not handle as its colour.
     */
    protected void registerPathRenderer(final PathRenderer renderer) {
        addLightItem(new BasePresenter() {
            @Override
            public void onStateChanged(int state) {
                renderer.setColor(state);
            }

            @Override
            public void updateBounds(float left, float top, float width, float height) {
                renderer.drawRect(left, top, width, height);
            }
        });
    }

    /**
     * Each call creates and adds a new mask, and diffusionNode points to the latest one. The mask
     * starts at full alpha and brightness and is clipped to clipPath. When its animation ends,
     * onDiffusionEnd lowers the frame rate and then calls endListener, which may be null.
     */
    protected void startDiffusion(@Nullable AnimationConfig.EndListener endListener) {
        diffusionNode = new FadeMaskPaint(context);
        diffusionNode.setAlpha(1.0f);
        diffusionNode.setBrightness(1f);

        diffusionNode.setPreDrawListener(this::clipOuterPath);

        addRenderNode(diffusionNode);
        AnimationConfig.EndListener endListener1 = () -> {
            onDiffusionEnd(endListener);
        };
        diffusionNode.startAnimation(this, endListener1);

    }

    protected void setLayerEnabled(final boolean enable) {
        layerEnabled = enable;
    }

    /**
     * Must run before state 1002 or any exit frame, because onExitAnimating reads exitAnimator's
     * duration. The enter fade lasts 350 on a cubic-bezier curve, matching the 350 divisor in
     * onEnterAnimating; the exit fade lasts 1000.
     */
    protected void initAnimators() {

        addAnimation(1001,
                     new AnimationConfig(0, 350, new PathInterpolator(0.33f, 0, 0.67f, 1), this::onEnterAnimating));

        exitAnimator = new AnimationConfig(0, 1000,
                                           new AnimationConfig.StartListener() {
                                               @Override
                                               public void onStart() {
                                                   Logger.debug("BaseSurfaceLightEffect", "alpha exit anim start; id:" + getId());
                                               }
                                           },

                                           this::onExitAnimating,

                                           this::onAlphaExitEnd);
        addAnimation(1002, exitAnimator);

    }

    /**
     * Grows the blur node by blurPadding on every side. For example, a 1000 × 200 effect at (40,
     * 100) with padding 16.8 puts the node at (23.2, 83.2), sized 1033.6 × 233.6. clipPath, the
     * light items and the diffusion mask all get the unpadded rect. This needs initEffect to have
     * run first.
     */
    private void updateLayoutBounds() {
        blurNode.setPosition(getEffectLeft() - blurPadding, getEffectTop() - blurPadding);
        blurNode.setSize(getEffectWidth() + blurPadding * 2, getEffectHeight() + blurPadding * 2);
        blurCanvasNode.setSize(getEffectWidth() + blurPadding * 2, getEffectHeight() + blurPadding * 2);
        shaderEffect.setViewSize(getEffectWidth() + blurPadding * 2, getEffectHeight() + blurPadding * 2);
        shaderEffect.setBallSize(getScreenWidth(), getScreenHeight());
        shaderEffect.randomizeBalls();

        getOuterPath(clipPath, 0);

        for (BasePresenter _item : lightItems) {
            _item.updateBounds(getEffectLeft(), getEffectTop(), getEffectWidth(), getEffectHeight());
        }

        if(diffusionNode!=null){

            diffusionNode.setResolution(0,0);
            diffusionNode.setGradient(getEffectWidth(), getEffectHeight());
            diffusionNode.setPosition(getEffectLeft(), getEffectTop());
            diffusionNode.setSize(getEffectWidth(), getEffectHeight());
        }
    }


    /**
     * With layerEnabled, the effect draws into its own layer the size of the canvas, and restore
     * composites that layer back onto the canvas in one step.
     */
    @Override
    public void draw(Canvas canvas) {

        if (layerEnabled) {
            canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null);
        }
        super.draw(canvas);

        if (layerEnabled) {
            canvas.restore();
        }

    }
}
