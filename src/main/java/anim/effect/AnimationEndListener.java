/*
 * Waits for an ambient-light animation to end and, if the effect carries vibrancy, clears that
 * vibrancy from the drawable's view, undoing what setLightEffect applied.
 */
package anim.effect;

import android.view.View;

import app.vibrancy.VibrancyUtils;

import com.vivo.systemlighteffect.ambientlight.AmbientAnimator;
import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

public class AnimationEndListener implements AmbientAnimator.OnAnimationEndListener {
    final AmbientLightDrawable outer;
    final AmbientLightEffect effect;

    AnimationEndListener(AmbientLightDrawable ambientLightDrawable, AmbientLightEffect effect) {
        this.outer = ambientLightDrawable;
        this.effect = effect;
    }

    private static void refreshLayer(View view) {
        VibrancyUtils.clearVibrancyEffect(view, 2, 1);
    }

    @Override
    public void onAnimationEnd() {
        // Clearing goes through the drawable's withView, so nothing happens if the view was
        // collected or system effects are off.
        if (this.effect.hasVibrancyEffect()) {
            this.outer.withView((view) -> {
                refreshLayer(view);
            });
        }

    }
}
