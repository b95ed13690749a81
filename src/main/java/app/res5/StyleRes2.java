package app.res5;

/**
 * The one style resource ID in this group, kept as a mutable static int.
 */
public final class StyleRes2 {
    public static int styleRes0 = 2131886392;
}
