package app.animation;

/**
 * A no-op base class: subclasses override only the callbacks they need.
 */
public class AnimationListener<T> {
    /**
     * Called when the animation starts.
     */
    public void onStart() {

    }

    /**
     * Called when the animation ends.
     */
    public void onEnd() {

    }

    /**
     * Called when the animation is cancelled.
     */
    public void onCancel() {

    }

    /**
     * Called when the animation's progress changes.
     */
    public void onStep(int value) {
    }

    /**
     * Called when the animation is reset.
     */
    public void onReset() {

    }

    /**
     * Returns the animation's target object.
     *
     * @return the object.
     */
    public Target2 getTarget() {
        return null;
    }

    /**
     * -1 means no count is set, so isFinished() stays false unless a subclass returns 0.
     */
    public int getRepeatCount() {
        return -1;
    }

    public boolean isFinished() {
        return getRepeatCount() == 0;
    }

    public void onRepeat() {
    }
}
