/*
 * Holder of public static, non-final int fields that can be reassigned at runtime.
 */
package app.resids;

public final class DrawableIds {

    public static int drawable7f0805ce = 2131232206;

    public static int drawable7f0805cf = 2131232207;

    public static int drawable7f0805d3 = 2131232211;

    public static int drawable7f0805d4 = 2131232212;


}
