package app.resource;

/**
 * Drawable resource ids with consecutive values.
 */
public final class DrawableIds {
    public static int drawable1 = 2131231928;
    public static int drawable2 = 2131231929;
}
