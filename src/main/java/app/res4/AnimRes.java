package app.res4;

// anim 资源 id
public final class AnimRes {
    /**
     * Each value is a resource ID written out as a fixed int, so it must match the IDs in the
     * packaged resources.
     */
    public static int animEnterRes = 2130772021;
}
