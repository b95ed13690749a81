/*
 * Drives one system ambient-light effect for a host view and draws it as a Drawable. addLight
 * creates the AmbientLightEffect once and binds it into an EffectBinder, which BaseEffectDrawable
 * draws through. It also registers two listeners that post a redraw of the view. Every later
 * setter reaches the effect through withEffect, so setters called before addLight succeeds are
 * dropped with a warning. The view and the effect are held only through weak references, and each
 * setter returns this so calls can be chained.
 */
package anim.effect;

import android.view.View;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

import app.effect3.EffectBinder;

import app.debug.EffectConfig;
import app.debug.Logger;

import app.vibrancy.BlurSupport;
import app.vibrancy.VibrancyUtils;

public class AmbientLightDrawable extends BaseEffectDrawable {
    /**
     * Set once by addAmbientLight. It stays null when realtime blur is off, which turns every
     * effect setter into a logged no-op.
     */
    protected WeakReference<AmbientLightEffect> effectRef;

    /**
     * Only stores the view; no effect exists until addLight is called, so configure the lights
     * after that call.
     */
    public static AmbientLightDrawable create(View view) {
        AmbientLightDrawable drawable = new AmbientLightDrawable();
        drawable.viewRef = new WeakReference<>(view);
        return drawable;
    }

    @Override
    public AmbientLightDrawable setGlow(int index, float x, float y, float width, float height) {
        this.withEffect((effect) -> {
            applyLightRect(index, x, y, width, height, effect);
        });
        return this;
    }

    @Override
    public AmbientLightDrawable startAnimation(int index) {
        this.withEffect((effect) -> {
            applyLightAnimation(index, effect);
        });
        return this;
    }

    @Override
    public AmbientLightDrawable setGradient(int light, int[] color, float[] position, float[] radii) {
        this.withEffect((effect) -> {
            applyLightGradient(light, color, position, radii, effect);
        });
        return this;
    }

    @Override
    public AmbientLightDrawable setIntensity(int light, float eff) {
        this.withEffect((effect) -> {
            applyLightAlpha(light, eff, effect);
        });
        return this;
    }

    @Override
    public AmbientLightDrawable setLightEffect(int index) {
        this.withEffect((effect) -> {
            this.applyLightEffect(index, effect);
        });
        return this;
    }

    @Override
    public AmbientLightDrawable setLightVisible(boolean visible, int index) {
        // Needs vibrancy support on top of the checks in withEffect; without it the visibility
        // change is skipped and nothing is logged.
        if (BlurSupport.isVibrancySupported()) {
            this.withEffect((effect) -> {
                applyLightEnabled(visible, index, effect);
            });
        }
        return this;
    }

    @Override
    public AmbientLightDrawable setShadowParams(int index, float density, float reflectance, float power, float baseA, float baseB, float gamma, float scaleLow, float scaleHigh) {
        this.withEffect((effect) -> {
            applyLightShadow(index, density, reflectance, power, baseA, baseB, gamma, scaleLow, scaleHigh, effect);
        });
        return this;
    }

    @Override
    public AmbientLightDrawable setLightSize(int width, int height) {
        this.withEffect((effect) -> {
            applyLightSize(width, height, effect);
        });
        return this;
    }

    @Override
    public AmbientLightDrawable addLight() {
        // Runs through withView, so with no stored view, a collected view, or system effects
        // disabled, no effect is created and later setters stay no-ops.
        this.withView((view) -> {
            this.addAmbientLight(view);
        });
        return this;
    }

    public AmbientLightDrawable setLightColor(int light, float r, float g, float b) {
        this.withEffect((effect) -> {
            applyLightColor(light, r, g, b, effect);
        });
        return this;
    }

    public AmbientLightDrawable setLightBounds(int light, float x, float y, float width, float height, float radius) {
        this.withEffect((effect) -> {
            applyLightBounds(light, x, y, width, height, radius, effect);
        });
        return this;
    }

    public AmbientLightDrawable setLightIntensity(int light, float intensity) {
        this.withEffect((effect) -> {
            applyLightIntensity(light, intensity, effect);
        });
        return this;
    }

    private void addAmbientLight(View view) {
        // Guarding on effectRef makes repeat calls no-ops, so a second addLight does not replace
        // the bound effect or its listeners.
        if (this.effectRef == null) {
            if (BlurSupport.isRealtimeBlurOn(view.getContext())) {
                AmbientLightEffect effect = new AmbientLightEffect(view.getContext());
                // The new EffectBinder goes into the inherited delegate, which is what the draw,
                // bounds, alpha and color-filter calls in BaseEffectDrawable forward to.
                this.delegate = new EffectBinder();
                this.delegate.bind(effect);
                this.effectRef = new WeakReference<>(effect);
                effect.setOnUpdateListener(this::invalidateView);
                effect.setOnFrameListener(this::invalidateOnFrame);
            } else {
                Logger.debug("AmbientLightDrawable", "addAmbientLight: 当前环境不支持环境光");
            }
        }
    }

    private void invalidateView() {
        View view = (View)this.viewRef.get();
        if (view != null) {
            // postInvalidate may be called from any thread, so the effect's listeners can request
            // a redraw off the UI thread.
            view.postInvalidate();
        }

    }

    private void withEffect(Consumer<AmbientLightEffect> block) {
        // Returns without running the block when addLight never created an effect or system
        // effects are turned off. An effect that has already been collected is skipped silently.
        if (this.effectRef == null || !EffectConfig.getInstance().isSystemEffectEnabled()) {
            Logger.warn("AmbientLightDrawable", "ifAmbientLightEffectNotNUll: mMultipleAmbientEffectRef is null");
            return;
        }

        AmbientLightEffect effect = (AmbientLightEffect)this.effectRef.get();
        if (effect != null) {
            block.accept(effect);
        }

    }

    private void invalidateOnFrame(long timestamp) {
        View view = (View)this.viewRef.get();
        if (view != null) {
            view.postInvalidate();
        }

    }

    private static void applyLightColor(int light, float r, float g, float b, AmbientLightEffect effect) {
        effect.setLightColor(light, r, g, b);
    }

    private static void applyLightEnabled(boolean visible, int index, AmbientLightEffect effect) {
        effect.setLightVisible(visible, index);
    }

    private void applyLightAnimation(int index, AmbientLightEffect effect) {
        // A new AnimationEndListener is built for each call, so when this animation ends the
        // vibrancy that setLightEffect may have put on the view gets cleared.
        effect.startAnimation(index, new AnimationEndListener(this, effect));
    }

    private static void applyLightIntensity(int light, float intensity, AmbientLightEffect effect) {
        effect.setLightIntensity(light, intensity);
    }

    private static void applyLightSize(int width, int height, AmbientLightEffect effect) {
        effect.setLightSize(width, height);
    }

    private static void applyLightAlpha(int light, float eff, AmbientLightEffect effect) {
        effect.setLightAlpha(light, eff);
    }

    private static void applyLightGradient(int light, int[] color, float[] position, float[] radii, AmbientLightEffect effect) {
        effect.setLightGradient(light, color, position, radii);
    }

    private static void updateLayerType(AmbientLightEffect effect, View view) {
        // Applies vibrancy to the view only when the effect reports one. The two trailing ints are
        // passed through unchanged and match the ones AnimationEndListener passes when clearing
        // it.
        if (effect.hasVibrancyEffect()) {
            VibrancyUtils.applyVibrancyEffect(view, effect.getVibrancyEffect(), 2, 1);
        }

    }

    private void applyLightEffect(int index, AmbientLightEffect effect) {
        // Vibrancy is applied to the view before the light effect is switched. If the view is gone
        // or system effects are off, only the light effect changes.
        this.withView((view) -> {
            updateLayerType(effect, view);
        });
        effect.setLightEffect(index);
    }

    private static void applyLightRect(int index, float x, float y, float width, float height, AmbientLightEffect effect) {
        effect.setLightRect(index, x, y, width, height);
    }

    private static void applyLightBounds(int light, float x, float y, float width, float height, float radius, AmbientLightEffect effect) {
        effect.setLightBounds(light, x, y, width, height, radius);
    }

    /**
     * Forwards the nine shadow values positionally, in the order setShadowParams received them,
     * whatever the parameter names here say.
     */
    private static void applyLightShadow(int light, float x, float y, float width, float height, float bias, float intensity, float size, float falloff, AmbientLightEffect effect) {
        effect.setShadowParams(light, x, y, width, height, bias, intensity, size, falloff);
    }
}
