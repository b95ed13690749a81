package app.resource;

/**
 * Dimension resource ids; the numbering in the names does not match the order of the values.
 */
public final class DimenIds {
    public static int dimenRes1 = 2131167441;
    public static int dimenRes10 = 2131167428;
    public static int dimenRes11 = 2131167429;
    public static int dimenRes2 = 2131167430;
    public static int dimenRes3 = 2131167432;
    public static int dimenRes4 = 2131167437;
    public static int dimenRes5 = 2131167435;
    public static int dimenRes6 = 2131167438;
    public static int dimenRes7 = 2131167440;
    public static int dimenRes8 = 2131167444;
    public static int dimenRes9 = 2131167450;
}
