/*
 * Holder of public static, non-final int fields with consecutive values.
 */
package app.styles;

public final class DrawableIds {

    public static int drawable7f080499 = 2131231897;

    public static int drawable7f08049a = 2131231898;

    public static int drawable7f08049b = 2131231899;

    public static int drawable7f08049c = 2131231900;


}
