package app.ids2;

/**
 * Animation resource ids. Values skip 2130772004, so consecutive suffixes do not mean consecutive
 * ids.
 */
public final class AnimIds {
    public static int animId01 = 2130772002;
    public static int animId02 = 2130772003;
    public static int animId03 = 2130772005;
    public static int animId04 = 2130772006;
}
