package app.res5;

/**
 * Drawable resource IDs, held as mutable static ints rather than constants.
 */
public final class DrawableRes2 {
    public static int drawableRes0 = 2131231781;
    public static int drawableRes1 = 2131231367;
    public static int drawableRes2 = 2131231382;
    public static int drawableRes3 = 2131231676;
    public static int drawableRes4 = 2131231685;
    public static int drawableRes5 = 2131231725;
    public static int drawableRes6 = 2131231687;
    public static int drawableRes7 = 2131231726;
    public static int drawableRes8 = 2131231765;
    public static int drawableRes9 = 2131232213;
}
