package effect;

/**
 * The only field here is FRAME_RATE (the smear animators' frames per second), so loading this class
 * through loadParams fails on the first lookup.
 */
public class SmearDuration {
    public static int FRAME_RATE = 60;
}
