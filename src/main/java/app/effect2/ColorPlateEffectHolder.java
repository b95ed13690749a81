/*
 * Wraps one ColorPlateBasedOuterGrowLightEffect in a final public reference and implements the
 * light-effect change listener type without adding members of its own.
 */
package app.effect2;

import com.vivo.systemlighteffect.base.BaseLightEffect;
import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;

public final class ColorPlateEffectHolder implements BaseLightEffect.ChangeListener {

    public final ColorPlateBasedOuterGrowLightEffect effect;

    public ColorPlateEffectHolder(ColorPlateBasedOuterGrowLightEffect effect) {
        this.effect = effect;
    }
}
