package app.animation2;

/**
 * Spring animation base; holds the spring's state at one frame.
 */
public abstract class Animation {

    /**
     * Position and velocity that SpringForce computes for the given frame time.
     */
    public static class MassState {
        public float position;
        public float velocity;
    }
}
