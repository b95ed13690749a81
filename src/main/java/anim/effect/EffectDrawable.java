/*
 * Declares one contract for every effect drawable, so callers such as EffectDrawableBuilder can
 * hold any of them behind one type. The ambient-light setters return AmbientLightDrawable and the
 * highlight setters return HighLightEffectWrapper for chaining, though an implementation may
 * return null.
 */
package anim.effect;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;

public abstract interface EffectDrawable {
    public AmbientLightDrawable setGlow(int index, float x, float y, float width, float height);

    public AmbientLightDrawable startAnimation(int light);

    public AmbientLightDrawable setGradient(int light, int[] color, float[] position, float[] radii);

    public AmbientLightDrawable setIntensity(int light, float eff);

    public AmbientLightDrawable setLightEffect(int index);

    public AmbientLightDrawable setLightVisible(boolean visible, int index);

    public AmbientLightDrawable setShadowParams(int index, float density, float reflectance, float power, float baseA, float baseB, float gamma, float scaleLow, float scaleHigh);

    public AmbientLightDrawable setLightSize(int width, int height);

    /**
     * Creates the underlying light. In AmbientLightDrawable the other ambient setters have no
     * effect until it has run.
     */
    public AmbientLightDrawable addLight();



    public HighLightEffectWrapper reset();

    public HighLightEffectWrapper setRectBounds(int left, int top, int right, int bottom);

    public HighLightEffectWrapper clearAll();

    public HighLightEffectWrapper pause();

    public HighLightEffectWrapper setSize(float size, float scale);

    public HighLightEffectWrapper setEnabled(boolean enabled);

    public HighLightEffectWrapper setOffset(int dx, int dy);

    public HighLightEffectWrapper setColors(int[] color, float[] position);

    public HighLightEffectWrapper setBlur(float blur);

    /**
     * paintTo and the apply and query methods mirror Drawable's draw, bounds, alpha, color-filter
     * and opacity calls. A wrapper can forward them this way without reaching the protected
     * onBoundsChange.
     */
    public void paintTo(Canvas canvas);

    public void applyBounds(Rect bounds);

    public void applyAlpha(int alpha);

    public void applyColorFilter(ColorFilter colorFilter);

    public int queryOpacity();
}
