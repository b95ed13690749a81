package app.resource;

/**
 * Layout resource ids with consecutive values.
 */
public final class LayoutIds {
    public static int layout1 = 2131558709;
    public static int layout2 = 2131558710;
    public static int layout3 = 2131558711;
}
