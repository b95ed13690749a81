package app.ids2;

/**
 * Drawable resource ids; the fields are non-final, so a runtime reassignment replaces what callers
 * read.
 */
public final class DrawableIds {
    public static int drawableId01 = 2131231583;
    public static int drawableId02 = 2131231586;
    public static int drawableId03 = 2131231656;
    public static int drawableId04 = 2131231868;
}
