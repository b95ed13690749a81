/*
 * Wraps whichever EffectDrawable BaseEffectDrawable.createEffect picks for the requested type and
 * exposes it as a chainable Drawable. Each setter forwards to the wrapped effect and returns the
 * builder itself, discarding the effect's return value, so chaining keeps working where the effect
 * returns null. The Drawable callbacks reach the effect through paintTo, applyBounds, applyAlpha,
 * applyColorFilter and queryOpacity.
 */
package anim.effect;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public class EffectDrawableBuilder extends Drawable {
    /**
     * Assigned only in init, and every method here dereferences it. An instance made with the
     * plain constructor must have init called before anything else.
     */
    protected EffectDrawable effect;

    /**
     * Typical ambient-light use: create with type 0, call addLight, then configure lights.
     * AmbientLightDrawable drops setters called before addLight.
     */
    public static EffectDrawableBuilder create(View view, int type) {
        EffectDrawableBuilder builder = new EffectDrawableBuilder();
        builder.init(view, type);
        return builder;
    }

    public EffectDrawableBuilder setLightSize(int width, int height) {
        this.effect.setLightSize(width, height);
        return this;
    }

    public EffectDrawableBuilder addLight() {
        this.effect.addLight();
        return this;
    }

    public EffectDrawableBuilder reset() {
        this.effect.reset();
        return this;
    }

    public EffectDrawableBuilder setShadowParams(int index, float density, float reflectance, float power, float baseA, float baseB, float gamma, float scaleLow, float scaleHigh) {
        this.effect.setShadowParams(index, density, reflectance, power, baseA, baseB, gamma, scaleLow, scaleHigh);
        return this;
    }

    public EffectDrawableBuilder startAnimation(int light) {
        this.effect.startAnimation(light);
        return this;
    }

    public EffectDrawableBuilder setLightVisible(boolean visible, int index) {
        this.effect.setLightVisible(visible, index);
        return this;
    }

    public EffectDrawableBuilder pause() {
        this.effect.pause();
        return this;
    }

    /**
     * Calling init again replaces the wrapped effect with a fresh one; lights and settings made on
     * the old one are not carried over.
     */
    public void init(View view, int type) {
        this.effect = BaseEffectDrawable.createEffect(type, view);
    }

    public EffectDrawableBuilder setIntensity(int light, float eff) {
        this.effect.setIntensity(light, eff);
        return this;
    }

    public EffectDrawableBuilder setGradient(int light, int[] color, float[] position, float[] radii) {
        this.effect.setGradient(light, color, position, radii);
        return this;
    }

    /**
     * Highlight setters like this one are no-ops when the builder was created for ambient light,
     * because AmbientLightDrawable keeps the base class's null-returning versions.
     */
    public EffectDrawableBuilder setColors(int[] colors, float[] positions) {
        this.effect.setColors(colors, positions);
        return this;
    }

    public EffectDrawableBuilder setSize(float size, float scale) {
        this.effect.setSize(size, scale);
        return this;
    }

    public EffectDrawableBuilder setEnabled(boolean enabled) {
        this.effect.setEnabled(enabled);
        return this;
    }

    public EffectDrawableBuilder setRectBounds(int left, int top, int right, int bottom) {
        this.effect.setRectBounds(left, top, right, bottom);
        return this;
    }

    public EffectDrawableBuilder setOffset(int dx, int dy) {
        this.effect.setOffset(dx, dy);
        return this;
    }

    public EffectDrawableBuilder setLightEffect(int index) {
        this.effect.setLightEffect(index);
        return this;
    }

    public EffectDrawableBuilder setBlur(float blur) {
        this.effect.setBlur(blur);
        return this;
    }

    public EffectDrawableBuilder clearAll() {
        this.effect.clearAll();
        return this;
    }

    public EffectDrawableBuilder setGlow(int index, float x, float y, float width, float height) {
        this.effect.setGlow(index, x, y, width, height);
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        this.effect.paintTo(canvas);
    }

    @Override
    public int getOpacity() {
        return this.effect.queryOpacity();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The wrapped effect gets the same rectangle right after Drawable's own handling runs.
        super.onBoundsChange(bounds);
        this.effect.applyBounds(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        this.effect.applyAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.effect.applyColorFilter(colorFilter);
    }
}
