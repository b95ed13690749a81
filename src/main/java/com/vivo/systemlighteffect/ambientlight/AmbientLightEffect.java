/*
 * Manages ambient light effects keyed by an integer effect id, where each id owns one
 * AmbientEffectNode of a fixed shape type: 1 for circle, 2 for rounded rect and 4 for oval. The
 * add methods create or reconfigure a node, and showAmbientEffect later attaches its renderer and
 * plays the appear animation. hideAmbientLightEffect either detaches the renderer at once or plays
 * the hide animation and detaches it at the end. The update, gradient, blur and duration setters
 * change a node already in the map and ignore unknown ids. When the global setting
 * "ambient_debug_key" is 1, several values come from global settings instead of the caller.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;
import android.os.Trace;

import java.util.HashMap;

import effect.AmbientEffect;

import animation4.AnimationConfig;

import app.debug.Logger;
import app.debug.ScreenUtils;

import app.vibrancy.BlurSupport;
import app.vibrancy.SettingsReader;

public class AmbientLightEffect extends AmbientEffect {
    /**
     * Holds at most one node per effect id. A node's shape type is fixed when it is created, so a
     * later add call for the same id with another shape is rejected.
     */
    private HashMap<Integer, AmbientEffectNode> effectItems = new HashMap<Integer, AmbientEffectNode>(2);
    private int displayState;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Logger.debug("AmbientLightEffect",
                "onSizeChanged:" + w + " h" + h + "oldw " + oldw + " oldh" + oldh);
    }

    private Context context;

    public AmbientLightEffect(Context context) {
        super(context);
        this.context = context;
    }

    public int getDisplayState() {
        return displayState;
    }


    /**
     * Creates the type-2 node on the first call for this id and reuses it afterwards. Size, light
     * offset and layout are applied on every call. In the log, cornerRadiusX/Y are labelled
     * posX/posY and updateCornerRadiusX/Y are labelled roundX/roundY.
     */
    public void addRoundRectAmbientEffect(int effectId, float effectWidth, float effectHeight,
                                          float centerX, float centerY, float cornerRadiusX,
                                          float cornerRadiusY, float updateCornerRadiusX, float updateCornerRadiusY) {
        Logger.debug("AmbientLightEffect", "addRoundRectAmbientEffect effectId = " + effectId +
                ", effectWidth = " + effectWidth + ", effectHeight = " + effectHeight + ", centerX = " + centerX +
                ", centerY = " + centerY + ", posX =" + cornerRadiusX + ", posY = " + cornerRadiusY + ", roundX = " + updateCornerRadiusX +
                ", roundY = " + updateCornerRadiusY);
        Trace.beginSection("AmbientLightEffect.addRoundRectAmbientEffect");

        AmbientEffectNode effectNode = effectItems.get(effectId);
        if (effectNode == null) {
            effectNode = new AmbientEffectNode(2, context);
            effectNode.setEffectId(effectId);
            effectItems.put(effectId, effectNode);
            effectNode.initPaint();
            // Vibrancy is only switched on at creation, so changing vibrancyEnabled later has no
            // effect on existing nodes.
            if (this.vibrancyEnabled) {
                effectNode.enableVibrancy();
            }
            //转绝对坐标系
            effectNode.getRenderer().setRelative(false);
        } else if (effectNode.getEffectType() != 2) {
            Logger.warn("AmbientLightEffect", "addRoundRectAmbientEffect effectId is not rect");
            return;
        }
        effectNode.setSize(effectWidth, effectHeight);
        effectNode.setLightOffset(updateCornerRadiusX, updateCornerRadiusY);
        effectNode.layoutEffect(centerX, centerY, cornerRadiusX, cornerRadiusY);
        // Debug mode replaces the HDR value, duration and blur radius. It also widens the size by
        // dp offsets from settings; with both offsets at their default of 0, the size stays
        // effectWidth by effectHeight.
        if (SettingsReader.getGlobalInt(context, "ambient_debug_key", 0) == 1) {
            effectNode.setHdrRadio(SettingsReader.getGlobalFloat(context, "ambient_debug_hdr_key", 1));
            effectNode.setDuration(SettingsReader.getGlobalInt(context, "ambient_debug_animation_duration_radius_key", 200));
            effectNode.setSize(effectWidth + ScreenUtils.dpToPx(context, SettingsReader.getGlobalInt(context, "ambient_debug_react_width_d_radius_key", 0)), effectHeight + ScreenUtils.dpToPx(context, SettingsReader.getGlobalInt(context, "ambient_debug_react_height_d_radius_key", 0)));
            effectNode.setBlurRadius(SettingsReader.getGlobalInt(context, "ambient_debug_radius_key", 100));
        }
        // Calls removeNode on the renderer, the same call showAmbientEffect makes before
        // addRenderer. Adding an effect therefore only configures the node, and it is attached by
        // showAmbientEffect.
        removeNode(effectNode.getRenderer());
        Trace.endSection();
    }

    /**
     * Same create-or-reuse pattern as the rect variant, for type 1. Here the radius and the
     * renderer position are set directly instead of through layoutEffect.
     */
    public void addCircleAmbientEffect(int effectId, float radius, float centerX, float centerY) {
        Logger.debug("AmbientLightEffect", "addCircleAmbientEffect effectId = " + effectId + ", radius = " + radius +
                ", x = " + centerX + ", y = " + centerY);
        Trace.beginSection("AmbientLightEffect.addCircleAmbientEffect");

        AmbientEffectNode effectNode = effectItems.get(effectId);
        if (effectNode == null) {
            effectNode = new AmbientEffectNode(1, context);
            effectNode.setEffectId(effectId);
            effectItems.put(effectId, effectNode);
            //转绝对坐标系
            effectNode.getRenderer().setRelative(false);
            effectNode.initPaint();
            if (this.vibrancyEnabled) {
                effectNode.enableVibrancy();
            }
        } else if (effectNode.getEffectType() != 1) {
            Logger.warn("AmbientLightEffect", "addCircleAmbientEffect effectId is not circle");
            return;
        }

        effectNode.setRadius(radius);
        effectNode.getRenderer().setPosition(centerX, centerY);
        if (SettingsReader.getGlobalInt(context, "ambient_debug_key", 0) == 1) {
            effectNode.setHdrRadio(SettingsReader.getGlobalFloat(context, "ambient_debug_hdr_key", 1));
            effectNode.setDuration(SettingsReader.getGlobalInt(context, "ambient_debug_animation_duration_radius_key", 200));
            // In debug mode the radius grows by a dp offset; with the default 0, the radius is
            // unchanged.
            effectNode.setRadius(radius + ScreenUtils.dpToPx(context, SettingsReader.getGlobalInt(context, "ambient_debug_circle_d_key", 0)));
            effectNode.setBlurRadius(SettingsReader.getGlobalInt(context, "ambient_debug_radius_key", 100));
        }
        removeNode(effectNode.getRenderer());
        Trace.endSection();
    }

    /**
     * Type-4 variant. On creation it sets radius, size and position before initPaint. It then sets
     * them again after the branch, so an existing node gets the same values, and there is no debug
     * override.
     */
    public void addOvalAmbientEffect(int effectId, float effectWidth, float effectHeight,
                                     float radius, float centerX, float centerY) {
        Logger.debug("AmbientLightEffect", "addOvalAmbientEffect effectId = " + effectId + ", effectWidth = " + effectWidth + ", effectHeight = " + effectHeight +
                ", radius = " + radius + ", x = " + centerX + ", y = " + centerY);
        Trace.beginSection("AmbientLightEffect.addOvalAmbientEffect");

        AmbientEffectNode effectNode = effectItems.get(effectId);
        if (effectNode == null) {
            effectNode = new AmbientEffectNode(4, context);
            effectNode.setEffectId(effectId);
            effectItems.put(effectId, effectNode);
            //转绝对坐标系
            effectNode.getRenderer().setRelative(false);
            effectNode.setRadius(radius);
            effectNode.setSize(effectWidth, effectHeight);
            effectNode.getRenderer().setPosition(centerX, centerY);
            effectNode.initPaint();
            if (this.vibrancyEnabled) {
                effectNode.enableVibrancy();
            }
        } else if (effectNode.getEffectType() != 4) {
            Logger.warn("AmbientLightEffect", "addOvalAmbientEffect effectId is not oval");
            return;
        }

        effectNode.setRadius(radius);
        effectNode.setSize(effectWidth, effectHeight);
        effectNode.getRenderer().setPosition(centerX, centerY);

        removeNode(effectNode.getRenderer());
        Trace.endSection();
    }

    /**
     * The debug duration, when enabled, is applied after the caller's value and so always wins.
     */
    public void setAnimationDuration(int effectId, int duration) {
        Logger.debug("AmbientLightEffect", "setAnimationDuration effectId = " + effectId + ", duration = " + duration);

        AmbientEffectNode effectNode = effectItems.get(effectId);
        if (effectNode != null) {
            effectNode.setDuration(duration);
        }

        if (SettingsReader.getGlobalInt(context, "ambient_debug_key", 0) == 1 && effectNode != null) {
            effectNode.setDuration(SettingsReader.getGlobalInt(context, "ambient_debug_animation_duration_radius_key", 200));
        }
    }

    /**
     * A duration of 0 means no animation: the renderer is removed and the view refreshed at once.
     * Otherwise the listener runs when the hide animation ends. For an unknown id, nothing happens
     * and the listener is never called.
     */
    public void hideAmbientLightEffect(int effectId, AmbientEffectNode.OnAnimationEndListener listener) {
        Logger.debug("AmbientLightEffect", "hideAmbientLightEffect effectId = " + effectId);
        Trace.beginSection("AmbientLightEffect.hideAmbientLightEffect");
        AmbientEffectNode effectNode = effectItems.get(effectId);
        if (effectNode != null) {
            if (effectNode.getDuration() == 0) {
                removeNode(effectNode.getRenderer());
                refresh();
            } else {
                hideWithAnimation(effectNode, listener);
            }
            // The blur is turned off whenever the node's HDR value is above 1, right after the
            // hide starts and without waiting for the animation to finish.
            if (effectNode.getHdrRadio() > 1) {
                effectNode.disableBlur();
            }
        }
        Trace.endSection();
    }

    /**
     * Passes the value to the node's setInset. Unknown ids are ignored.
     */
    public void setHdrRatio(int effectId, float hdrRatio) {
        AmbientEffectNode effectNode = effectItems.get(effectId);
        if (effectNode != null) {
            effectNode.setInset(hdrRatio);
        }
    }

    //带动画
    private void hideWithAnimation(AmbientEffectNode effectNode, AmbientEffectNode.OnAnimationEndListener listener) {
        // The appear animation is marked not running and handed to addEffectToGroup before the
        // hide animation starts. A hide during an appear therefore does not leave both animations
        // active.
        AnimationConfig animationConfig = effectNode.getHideAnimation();
        AnimationConfig appearHideAnimation = effectNode.getAppearAnimation();
        Logger.debug("AmbientLightEffect", "effectId:" + effectNode.getEffectId() + " hideAnimation remove appearAnimation:" + appearHideAnimation.hashCode());
        appearHideAnimation.running = false;
        addEffectToGroup(effectNode.getEffectId(), appearHideAnimation);
        effectNode.getHdrRadio();
        //先添加动画，再隐藏当前layer
        animationConfig.running = true;
        addEffectAt(effectNode.getEffectId(), animationConfig);
        // The caller's listener is called without a null check, so a non-null listener is required
        // whenever the duration is not 0.
        effectNode.setHideEndListener(new AmbientEffectNode.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                listener.onAnimationEnd();
                // The renderer is detached only after the hide animation ends, so the shape stays
                // visible while it fades.
                removeNode(effectNode.getRenderer());
                Logger.debug("AmbientLightEffect", "effectId:" + effectNode.getEffectId() + " hideAnimation onAnimationEnd remove hideAnimation:" + animationConfig.hashCode());
                addEffectToGroup(effectNode.getEffectId(), animationConfig);
            }
        });
        playTogether(effectNode.getEffectId());
    }

    /**
     * When realtime blur is off the call returns early. The effect is not shown, and neither the
     * node nor its animations are touched.
     */
    public void showAmbientEffect(int effectId) {
        if (!BlurSupport.isRealtimeBlurOn(context)) {
            Logger.debug("AmbientLightEffect", "showAmbientEffect effectId = " + effectId + " is not support ambient light");
            return;
        }
        Logger.debug("AmbientLightEffect", "showAmbientEffect effectId = " + effectId);
        Trace.beginSection("AmbientLightEffect.showAmbientEffect");

        AmbientEffectNode effectNode = effectItems.get(effectId);
        if (effectNode != null) {
            // Removing before adding keeps a repeated show from attaching the same renderer a
            // second time.
            removeNode(effectNode.getRenderer());
            addRenderer(effectNode.getRenderer());
            effectNode.updateBlur();

            // A duration of 0 shows the node at full state with a single refresh and no animation.
            if (effectNode.getDuration() == 0) {
                refresh();
            } else {
                effectNode.getHdrRadio();
                startAppearAnimation(effectNode);
            }
        }
        Trace.endSection();
    }

    /**
     * Mirrors hideWithAnimation. The progress is reset, the appear animation is started and the
     * hide animation is stopped, so a show that interrupts a hide takes over.
     */
    private void startAppearAnimation(AmbientEffectNode effectNode) {
        effectNode.resetProgress();
        AnimationConfig animationConfig = effectNode.getAppearAnimation();
        effectNode.setAppearEndListener(new AmbientEffectNode.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                Logger.debug("AmbientLightEffect", "startAppearAnimation onAnimationEnd" + " effectId:" + effectNode.getEffectId() + "; hdrRatio = " + effectNode.getHdrRadio());
                // The blur is turned off after the appear ends when the HDR value is above 1, and
                // the view is then redrawn.
                if (effectNode.getHdrRadio() > 1) {
                    effectNode.disableBlur();
                }
                refresh();
            }
        });

        animationConfig.running = true;
        addEffectAt(effectNode.getEffectId(), animationConfig);
        Logger.debug("AmbientLightEffect", "effectId:" + effectNode.getEffectId() + " startAppearAnimation remove hideAnimation:" + effectNode.getHideAnimation().hashCode());
        effectNode.getHideAnimation().running = false;
        addEffectToGroup(effectNode.getEffectId(), effectNode.getHideAnimation());
        playTogether(effectNode.getEffectId());
    }

    /**
     * Each shape type is resized and repositioned in its own way. For type 2 the half extents are
     * passed to layoutEffect as corner values, for example 400 by 200 gives 200 and 100. Types
     * outside 1 to 4 change nothing but still trigger a refresh.
     */
    public void updateSizeAndPosition(int effectId, float effectWidth, float effectHeight, float centerX, float centerY) {
        Logger.debug("AmbientLightEffect", "updateAmbientLightSizeAndPosition" + effectId +
                ",effectWidth=" + effectWidth + ",effectHeight=" + effectHeight + ",centerX=" + centerX + ",centerY=" + centerY);
        AmbientEffectNode effectNode = effectItems.get(effectId);
        if (effectNode != null) {
            switch (effectNode.getEffectType()) {
                case 1: {
                    effectNode.setSize(effectWidth, effectHeight);
                    effectNode.getRenderer().setPosition(centerX, centerY);
                    break;
                }
                case 2: {
                    effectNode.setSize(effectWidth, effectHeight);
                    effectNode.layoutEffect(centerX, centerY, effectWidth / 2f, effectHeight / 2f);
                    break;
                }
                case 3: {
                    effectNode.setSize(effectWidth, effectHeight);
                    effectNode.setPositionCentered(centerX, centerY);
                    break;
                }
                case 4: {
                    effectNode.setSize(effectWidth, effectHeight);
                    effectNode.getRenderer().setPosition(centerX, centerY);
                    break;
                }
            }
            refresh();
        }
    }

    /**
     * Only types 1 and 4 get the new size, radius and position. A type-2 node is left unchanged,
     * though refresh still runs.
     */
    public void updateCircleOrOvalSizeAndPosition(int effectId, float effectWidth, float effectHeight, float radius, float centerX,
                                                  float centerY) {
        Logger.debug("AmbientLightEffect", "updateAmbientLightSizeAndPosition" + effectId +
                ",effectWidth=" + effectWidth + ",effectHeight=" + effectHeight + ",centerX=" + centerX + ",centerY=" + centerY);
        AmbientEffectNode effectNode = effectItems.get(effectId);
        if (effectNode != null) {
            switch (effectNode.getEffectType()) {
                case 1:
                case 4: {
                    effectNode.setSize(effectWidth, effectHeight);
                    effectNode.setRadius(radius);
                    effectNode.getRenderer().setPosition(centerX, centerY);
                    break;
                }
            }
            refresh();
        }
    }

    /**
     * Passes the colour, alpha and position arrays to the node unchanged. Unknown ids are ignored.
     */
    public void setGradient(int effectId, int[] colors, float[] alphas, float[] positions) {
        AmbientEffectNode effectNode = effectItems.get(effectId);
        if (effectNode != null) {
            effectNode.setColorsAndAlphas(colors, alphas, positions);
        }
    }

    /**
     * As with the duration, the debug blur radius (default 100) is applied after the caller's
     * value and so replaces it.
     */
    public void setBlurRadius(int effectId, float blurRadius) {
        AmbientEffectNode effectNode = effectItems.get(effectId);
        if (effectNode != null) {
            Logger.debug("AmbientLightEffect", "setBlurRadius effectId = " + effectId + ", blurRadius = " + blurRadius);
            effectNode.setBlurRadius(blurRadius);
        }

        if (SettingsReader.getGlobalInt(context, "ambient_debug_key", 0) == 1 && effectNode != null) {
            effectNode.setBlurRadius(SettingsReader.getGlobalInt(context, "ambient_debug_radius_key", 100));
        }
    }

}
