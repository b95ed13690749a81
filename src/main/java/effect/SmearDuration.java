package effect;

/**
 * The only field here is duration, so loading this class through loadParams fails on the first
 * lookup.
 */
public class SmearDuration {
    public static int duration = 60;
}
