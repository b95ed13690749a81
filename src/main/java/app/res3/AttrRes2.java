package app.res3;

/**
 * Attribute resource ID held in a mutable static field.
 */
public final class AttrRes2 {
    /**
     * Must match the generated ID for the attribute.
     */
    public static int attr0 = 2130772123;
}
