package app.res5;

/**
 * Layout resource IDs, stored as mutable static ints.
 */
public final class LayoutRes2 {
    public static int layoutRes0 = 2131558428;
    public static int layoutRes1 = 2131558430;
    public static int layoutRes2 = 2131558589;
    public static int layoutRes3 = 2131558598;
    public static int layoutRes4 = 2131558679;
    public static int layoutRes5 = 2131558604;
    public static int layoutRes6 = 2131558864;
}
