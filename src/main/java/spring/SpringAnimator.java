package spring;

import android.animation.ValueAnimator;
import android.view.Choreographer;
import android.view.animation.DecelerateInterpolator;

/**
 * Moves a ValueHolder to a target: either within a given time in seconds (flingTo, decelerating),
 * or by a damped spring (springWith: target, stiffness, damping), stepped on each display frame.
 */
public class SpringAnimator extends BaseAnimator implements Choreographer.FrameCallback {
    private final ValueHolder holder;
    private float target;
    private float duration;
    private float startVelocity;
    private Spring spring;
    private ValueAnimator timed;
    private long lastFrameNanos;
    private boolean running;

    public SpringAnimator(ValueHolder holder) {
        this.holder = holder;
    }

    /** Animate to target within duration seconds, starting at velocity. */
    public SpringAnimator flingTo(Object key, float target, float duration, float velocity) {
        this.target = target;
        this.duration = duration;
        this.startVelocity = velocity;
        this.spring = null;
        return this;
    }

    /** Settle at the end of the fling with the given velocity; the fling already ends on its target. */
    public SpringAnimator springTo(Object key, float velocity, boolean overshoot) {
        // velocity and overshoot are ignored, and start() still runs the fling alone.
        return this;
    }

    public SpringAnimator springWith(Object key, float target, float stiffness, float damping) {
        this.target = target;
        this.duration = 0;
        // Stiffness and damping become tension and friction at unit mass; stiffness 400 needs
        // damping 40 for critical damping.
        this.spring = new Spring().setSpringConfig(new SpringConfig(stiffness, damping));
        return this;
    }

    @Override
    public SpringAnimator setMinimumVisibleChange(Object key, float change) {
        super.setMinimumVisibleChange(key, change);
        return this;
    }

    @Override
    public SpringAnimator addUpdateListener(Object key, UpdateListener listener) {
        super.addUpdateListener(key, listener);
        return this;
    }

    @Override
    public SpringAnimator addEndListener(Object key, EndListener listener) {
        super.addEndListener(key, listener);
        return this;
    }

    @Override
    public void start() {
        running = true;
        final float from = holder.getValue();
        if (spring == null) {
            timed = ValueAnimator.ofFloat(from, target);
            // A negative duration becomes 0 ms; 0.3 s gives 300 ms.
            timed.setDuration(Math.max(0L, (long) (duration * 1000f)));
            timed.setInterpolator(new DecelerateInterpolator());
            timed.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    holder.setValue(value);
                    // Every frame reports the fling's start velocity, not the current one.
                    dispatchUpdate(value, startVelocity);
                    // Ends only once: cancel() clears running first, so a cancelled fling sends no
                    // second end.
                    if (animation.getAnimatedFraction() >= 1f && running) {
                        running = false;
                        dispatchEnd(false, value, 0f);
                    }
                }
            });
            timed.start();
        } else {
            // The current value is set first, so setEndValue records from as the start that the
            // overshoot check compares against.
            spring.setCurrentValue(from).setEndValue(target);
            // The spring counts as settled within minimumVisibleChange of the target, 0.001 by
            // default.
            spring.setRestDisplacementThreshold(minimumVisibleChange);
            // 0 marks the first frame, which is advanced by a nominal 16 ms.
            lastFrameNanos = 0;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!running || spring == null) {
            return;
        }
        // Later frames use the real gap in seconds: 16,666,667 ns gives about 0.0167 s. Spring
        // cuts gaps over 64 ms.
        double delta = lastFrameNanos == 0 ? 0.016 : (frameTimeNanos - lastFrameNanos) / 1e9;
        lastFrameNanos = frameTimeNanos;
        spring.advance(delta);
        // Reports target itself as the last value, whatever position the spring stopped at.
        if (spring.isAtRest()) {
            holder.setValue(target);
            dispatchUpdate(target, 0f);
            running = false;
            dispatchEnd(false, target, 0f);
            return;
        }
        float value = (float) spring.getCurrentValue();
        holder.setValue(value);
        dispatchUpdate(value, (float) spring.getVelocity());
        // Reposted each frame; cancel() removes it, and a frame that runs after running is cleared
        // returns at once.
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void cancel() {
        // An animator that has finished or never started sends no end event.
        if (!running) {
            return;
        }
        running = false;
        if (timed != null) {
            timed.cancel();
        }
        Choreographer.getInstance().removeFrameCallback(this);
        // A cancel reports the holder's current value with velocity 0.
        dispatchEnd(true, holder.getValue(), 0f);
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
