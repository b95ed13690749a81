package animation;

import java.util.HashMap;
import java.util.Map;

import spring.SpringAnimator;
import spring.ValueHolder;

/**
 * Hands out one SpringAnimator per ValueHolder; release cancels it and forgets it.
 */
public final class SpringAnimations {
    /**
     * A static HashMap without locking; a holder and its animator stay reachable until release
     * removes them.
     */
    private static final Map<ValueHolder, SpringAnimator> ANIMATORS = new HashMap<>();

    private SpringAnimations() {}

    public static SpringAnimator obtain(ValueHolder holder) {
        SpringAnimator animator = ANIMATORS.get(holder);
        if (animator == null) {
            animator = new SpringAnimator(holder);
            ANIMATORS.put(holder, animator);
        }
        return animator;
    }

    /**
     * Does nothing for a holder that was never obtained or is already released.
     */
    public static void release(ValueHolder holder) {
        SpringAnimator animator = ANIMATORS.remove(holder);
        if (animator != null) {
            animator.cancel();
        }
    }
}
