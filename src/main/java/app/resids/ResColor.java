/*
 * Holder of two public static, non-final int fields.
 */
package app.resids;

public final class ResColor {

    public static int color7f060821 = 2131101729;

    public static int color7f060822 = 2131101730;


}
