/*
 * Notified with the target when a Holder's animation map empties after an animation ends.
 */
package app.animation2;

public interface HolderListener<T> {
    void onEnd(T target, Holder holder, boolean cancelled);
}
