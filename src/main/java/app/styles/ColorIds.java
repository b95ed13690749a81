/*
 * Holder of public static, non-final int fields, declared partly out of numeric order.
 */
package app.styles;

public final class ColorIds {

    public static int color7f060546 = 2131100998;

    public static int color7f060547 = 2131100999;

    public static int color7f060548 = 2131101000;

    public static int color7f060549 = 2131101001;

    public static int color7f060667 = 2131101287;

    public static int color7f060666 = 2131101286;


}
