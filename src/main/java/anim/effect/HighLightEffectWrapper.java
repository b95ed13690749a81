/*
 * Drives a BorderHighLightEffect for a View that it holds only weakly. wrap stores the view,
 * attach hands withView to runWithView, and withView creates the effect, binds it through a new
 * EffectBinder, keeps it in a weak reference and registers two callbacks that each post an
 * invalidate of the view. Every public setter then passes a static helper to withIfEnable, which
 * calls the effect only if it is still reachable and EffectConfig reports enabled. Each setter
 * returns this, so calls can be chained.
 */
package anim.effect;

import android.view.View;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

import binding.EffectBinder;

import app.debug.EffectConfig;

public class HighLightEffectWrapper extends BaseEffectDrawable {
    /**
     * Stays null until withView runs, so each setter does nothing on a wrapper that has not been
     * attached.
     */
    private WeakReference<BorderHighLightEffect> effectRef;

    private static void applyHide(BorderHighLightEffect effect) { effect.OooOo00(false); }

    public static HighLightEffectWrapper wrap(View view) { HighLightEffectWrapper wrapper = new HighLightEffectWrapper(); wrapper.viewRef = new WeakReference<>(view); return wrapper; }

    /**
     * postInvalidate may be called from any thread, and once the view has been collected this
     * callback does nothing.
     */
    private void 刷新视图() { View view = viewRef.get(); if (view != null) { view.postInvalidate(); } }

    // Runs the action only when the effect exists and the effect config allows it
    private void withIfEnable(Consumer<BorderHighLightEffect> consumer) {
        // The config is read on every call, so changes made while it reports disabled are dropped,
        // not replayed later.
        if (effectRef != null && EffectConfig.getInstance().isEnabled()) {
            BorderHighLightEffect effect = effectRef.get();
            if (effect != null) { consumer.accept(effect); }
        }
    }

    private void 更新帧(long frameTime) { View view = viewRef.get(); if (view != null) {
        view.postInvalidate();
    } }

    private void withView(View view) {
        // This check makes repeated attach calls keep the first effect and binder instead of
        // building new ones.
        if (effectRef == null) {
            BorderHighLightEffect effect = new BorderHighLightEffect(view.getContext());
            binder = new EffectBinder();
            binder.bind(effect);
            effectRef = new WeakReference<>(effect);
            effect.OooOOoo(() -> 刷新视图());
            effect.OooOo0o(frameTime -> 更新帧(frameTime));
        }
    }

    private static void applyBounds(int i, int i2, int i3, int i4, BorderHighLightEffect effect) { effect.oo000o(i, i2, i3, i4); }

    private static void applyState(boolean z, BorderHighLightEffect effect) { effect.o00o0O(z); }

    private static void applyStops(int[] colors, float[] positions, BorderHighLightEffect effect) { effect.o0OoOo0(colors, positions); }

    private static void applyOffset(float f, float f2, BorderHighLightEffect effect) { effect.o00ooo(f, f2); }

    /**
     * Only width and height come from the caller; the last two arguments are always 0.
     */
    private static void applySize(int w, int h, BorderHighLightEffect effect) { effect.o0ooOO0(w, h, 0.0F, 0.0F); }

    private static void applyShow(BorderHighLightEffect effect) { effect.OooOo00(true); }

    private static void applyStrength(float strength, BorderHighLightEffect effect) { effect.o00oO0o(strength); }

    @Override
    public HighLightEffectWrapper attach() { runWithView(view -> withView(view)); return this; }
    @Override
    public HighLightEffectWrapper setBounds(int i, int i2, int i3, int i4) { withIfEnable(effect -> applyBounds(i, i2, i3, i4, effect)); return this; }

    @Override
    public HighLightEffectWrapper hide() { withIfEnable(effect -> applyHide(effect)); return this; }
    @Override
    public HighLightEffectWrapper show() { withIfEnable(effect -> applyShow(effect)); return this; }
    @Override
    public HighLightEffectWrapper setOffset(float f, float f2) { withIfEnable(effect -> applyOffset(f, f2, effect)); return this; }
    @Override
    public HighLightEffectWrapper setState(boolean z) { withIfEnable(effect -> applyState(z, effect)); return this; }
    @Override
    public HighLightEffectWrapper setSize(int i, int i2) { withIfEnable(effect -> applySize(i, i2, effect)); return this; }
    @Override
    public HighLightEffectWrapper stops(int[] colors, float[] positions) { withIfEnable(effect -> applyStops(colors, positions, effect)); return this; }
    @Override
    public HighLightEffectWrapper setStrength(float f) { withIfEnable(effect -> applyStrength(f, effect)); return this; }
}
