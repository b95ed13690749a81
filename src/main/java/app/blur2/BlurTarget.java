/*
 * Accepts a callback of any ScrollEffectCallback subtype to apply effects to.
 */
package app.blur2;

import app.effect.ScrollEffectCallback;

public interface BlurTarget {

	<T extends ScrollEffectCallback> void applyTarget(T callback);
}
