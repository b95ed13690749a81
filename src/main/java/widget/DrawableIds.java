/*
 * Drawable ids as literal numbers: four arrow directions and two scrollbar thumbs, with
 * domesticScrollbarThumb's number directly below scrollbarThumb's.
 */
package widget;

public final class DrawableIds {
    public static int arrowBottom = 0x7f0804bc;
    public static int arrowLeft = 0x7f0804bd;
    public static int arrowRight = 0x7f0804be;
    public static int arrowTop = 0x7f0804bf;
    public static int scrollbarThumb = 0x7f0804c3;
    public static int domesticScrollbarThumb = 0x7f0804c2;
}
