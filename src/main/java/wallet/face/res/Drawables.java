package wallet.face.res;

/**
 * Drawable resource ids.
 */
public final class Drawables {
    /**
     * Drawable resource ids. The fields are public and not final, so any code can reassign them.
     * Each value must match the id in the app's resource table, or lookups will find the wrong
     * drawable or fail.
     */
    public static int drawable_7f080403 = 2131231747;
    public static int drawable_7f080280 = 2131231360;
    public static int drawable_7f080281 = 2131231361;
    public static int drawable_7f080282 = 2131231362;
    public static int drawable_7f080294 = 2131231380;
    public static int drawable_7f08029c = 2131231388;
    public static int drawable_7f080295 = 2131231381;
    public static int drawable_7f0803bd = 2131231677;
    public static int drawable_7f080402 = 2131231746;
    public static int drawable_7f080404 = 2131231748;
    public static int drawable_7f080405 = 2131231749;
    public static int drawable_7f080406 = 2131231750;
    public static int drawable_7f080408 = 2131231752;
    public static int drawable_7f080407 = 2131231751;
    public static int drawable_7f080409 = 2131231753;
}
