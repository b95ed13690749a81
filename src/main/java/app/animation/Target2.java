package app.animation;

/**
 * Empty type returned by AnimationListener.getTarget; it declares no members.
 */
public class Target2 {
}
