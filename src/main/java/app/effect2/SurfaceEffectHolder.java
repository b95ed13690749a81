/*
 * Wraps one BaseSurfaceLightEffect in a final public reference and implements the light-effect
 * change listener type.
 */
package app.effect2;

import com.vivo.systemlighteffect.base.BaseLightEffect;
import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

public final class SurfaceEffectHolder implements BaseLightEffect.ChangeListener {

    public final BaseSurfaceLightEffect effect;

    public SurfaceEffectHolder(BaseSurfaceLightEffect effect) {
        this.effect = effect;
    }
}
