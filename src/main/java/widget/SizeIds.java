package widget;

/**
 * Resource identifiers for size dimensions.
 */
public final class SizeIds {
    public static int sizeOne = 0x7f070ae4;
    public static int sizeTwo = 0x7f070ae6;
    public static int sizeThree = 0x7f070ae7;
    public static int sizeFour = 0x7f070ae9;
}
