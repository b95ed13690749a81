package ids;

/**
 * Resource identifiers for margin dimensions.
 */
public final class DimenIds {
    public static int marginSmall = 0x7f06066a;
    public static int marginMedium = 0x7f06066b;
    public static int marginLarge = 0x7f06066c;
    public static int marginXLarge = 0x7f06066d;
}
