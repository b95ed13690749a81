/*
 * Holds tips-card dimension resource ids as public static, non-final fields. DimenAccessor returns
 * several of them, with cardPadding serving as both top and bottom padding.
 */
package app.resource;

public final class DimenIds {
    public static int titleTextSize = 2131167441;
    public static int closeMarginTop = 2131167428;
    public static int cardPaddingStart = 2131167429;
    public static int contentTextSize = 2131167430;
    public static int contentMarginEndNoTitle = 2131167432;
    public static int cardPadding = 2131167437;
    public static int marginEnd = 2131167435;
    public static int buttonContainerTopMargin = 2131167438;
    public static int marginEndLarge = 2131167440;
    public static int strokeWidth = 2131167444;
    public static int closeMarginEndOs4 = 2131167450;
}
