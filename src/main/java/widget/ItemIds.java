package widget;

/**
 * Resource identifiers for items.
 */
public final class ItemIds {
    public static int itemOne = 0x7f0a0773;
    public static int itemTwo = 0x7f0a0777;
}
