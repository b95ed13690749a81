/*
 * Serves as the shared Drawable base for the effect drawables and as the fallback effect for
 * unknown types. createEffect picks the concrete class from an integer type. The effect setters
 * here all return null and do nothing, so a subclass overrides only the group it supports.
 * Drawing, opacity, bounds, alpha and color filter go to the delegate EffectBinder when a subclass
 * has set one. The EffectDrawable methods paintTo, applyBounds and the rest route back into these
 * Drawable overrides.
 */
package anim.effect;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

import app.effect3.EffectBinder;

import app.debug.EffectConfig;
import app.debug.Logger;

public class BaseEffectDrawable extends Drawable implements EffectDrawable {
    /**
     * Weak, so the drawable does not keep its host view alive. Subclasses set it when they are
     * created; it stays null for the plain fallback built here.
     */
    protected WeakReference<View> viewRef;
    /**
     * Null until a subclass binds an effect. Every Drawable callback checks it and does nothing,
     * or reports opacity 0, while it is null.
     */
    protected EffectBinder delegate;

    public static EffectDrawable createEffect(int type, View view) {
        EffectDrawable drawable;
        // Type 0 gives an ambient-light drawable and 1 a HighLightEffectWrapper around the view.
        // Any other value gives a fallback whose setters are no-ops and that draws nothing.
        if (type == 0) {
            drawable = AmbientLightDrawable.create(view);
        } else if (type == 1) {
            drawable = HighLightEffectWrapper.wrap(view);
        } else {
            drawable = new BaseEffectDrawable();
        }

        return drawable;
    }

    @Override
    public AmbientLightDrawable setGlow(int light, float x, float y, float width, float height) {
        return null;
    }

    @Override
    public AmbientLightDrawable startAnimation(int light) {
        return null;
    }

    @Override
    public AmbientLightDrawable setGradient(int light, int[] color, float[] position, float[] radii) {
        return null;
    }

    @Override
    public AmbientLightDrawable setIntensity(int light, float eff) {
        return null;
    }

    @Override
    public AmbientLightDrawable setLightEffect(int index) {
        return null;
    }

    @Override
    public AmbientLightDrawable setLightVisible(boolean visible, int index) {
        return null;
    }

    @Override
    public AmbientLightDrawable setShadowParams(int index, float density, float reflectance, float power, float baseA, float baseB, float gamma, float scaleLow, float scaleHigh) {
        return null;
    }

    @Override
    public AmbientLightDrawable setLightSize(int width, int height) {
        return null;
    }

    @Override
    public AmbientLightDrawable addLight() {
        return null;
    }

    @Override
    public HighLightEffectWrapper reset() {
        return null;
    }

    @Override
    public HighLightEffectWrapper setRectBounds(int left, int top, int right, int bottom) {
        return null;
    }

    @Override
    public HighLightEffectWrapper clearAll() {
        return null;
    }

    @Override
    public HighLightEffectWrapper pause() {
        return null;
    }

    @Override
    public HighLightEffectWrapper setSize(float width, float height) {
        return null;
    }

    @Override
    public HighLightEffectWrapper setEnabled(boolean enabled) {
        return null;
    }

    @Override
    public HighLightEffectWrapper setOffset(int dx, int dy) {
        return null;
    }

    @Override
    public HighLightEffectWrapper setColors(int[] color, float[] position) {
        return null;
    }

    protected void withView(Consumer<View> block) {
        // Skips the block with a logged warning when no view was stored or system effects are off.
        // It skips silently when the view has been collected.
        if (this.viewRef == null || !EffectConfig.getInstance().isSystemEffectEnabled()) {
            Logger.warn("BaseEffectDrawable", "ifViewNotNUll: mViewRef is null");
            return;
        }

        View view = (View) this.viewRef.get();
        if (view != null) {
            block.accept(view);
        }
    }

    @Override
    public HighLightEffectWrapper setBlur(float blur) {
        return null;
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.delegate != null) {
            this.delegate.draw(canvas);
        }
    }

    @Override
    public int getOpacity() {
        // 0 is PixelFormat.UNKNOWN, returned while nothing is bound.
        return this.delegate != null ? this.delegate.getOpacity() : 0;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (this.delegate != null) {
            this.delegate.setBounds(bounds);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.delegate != null) {
            this.delegate.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (this.delegate != null) {
            this.delegate.setColorFilter(colorFilter);
        }
    }

    @Override
    public void paintTo(Canvas canvas) {
        this.draw(canvas);
    }

    @Override
    public void applyBounds(Rect bounds) {
        // Calls onBoundsChange directly rather than setBounds. The delegate receives the
        // rectangle, but this Drawable's own getBounds value stays unchanged.
        this.onBoundsChange(bounds);
    }

    @Override
    public void applyAlpha(int alpha) {
        this.setAlpha(alpha);
    }

    @Override
    public void applyColorFilter(ColorFilter colorFilter) {
        this.setColorFilter(colorFilter);
    }

    @Override
    public int queryOpacity() {
        return this.getOpacity();
    }
}
