/*
 * Holds four int constants, layout1 to layout4, in non-final static fields.
 */
package app.res6;

public final class LayoutRes2 {
    public static int layout1 = 2131558593;
    public static int layout2 = 2131558594;
    public static int layout3 = 2131558595;
    public static int layout4 = 2131558607;
}
