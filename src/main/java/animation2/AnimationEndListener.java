/*
 * Callback that receives the animation's target when all property sets finish.
 */
package animation2;

public interface AnimationEndListener<T> {
    void onComplete(T target);
}
