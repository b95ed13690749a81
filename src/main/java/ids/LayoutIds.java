package ids;

/**
 * Resource identifiers for layouts.
 */
public final class LayoutIds {
    public static int layoutPrimary = 0x7f0d013a;
    public static int layoutSecondary = 0x7f0d013b;
}
