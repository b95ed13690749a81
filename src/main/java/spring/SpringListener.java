package spring;

/**
 * Told of a spring's moves: each update, when it comes to rest, when it starts moving again and
 * when its end value changes.
 */
public interface SpringListener {
    void onSpringUpdate(Spring spring);

    void onSpringAtRest(Spring spring);

    /**
     * Sent once per change from rest to moving, before that step's update.
     */
    void onSpringActivate(Spring spring);

    void onSpringEndStateChange(Spring spring);
}
