package ids;

/**
 * indexFlag is a position in attrs, so the two must change together.
 */
public final class StyleableIds {
    public static int indexFlag = 1;
    public static int[] attrs = new int[]{
            0x0101011f,
            0x7f0404fe,
            0x7f0404ff
    };
}
