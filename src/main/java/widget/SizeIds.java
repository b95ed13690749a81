/*
 * Arrow width and height ids, each with a legacy variant, held as literal numbers rather than R
 * references.
 */
package widget;

public final class SizeIds {
    public static int arrowHeight = 0x7f070ae4;
    public static int arrowHeightLegacy = 0x7f070ae6;
    public static int arrowWidth = 0x7f070ae7;
    public static int arrowWidthLegacy = 0x7f070ae9;
}
