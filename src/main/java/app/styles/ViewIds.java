package app.styles;

public final class ViewIds {

    /**
     * Each value equals the hex in its name: 0x7f0a07dd is 2131363805.
     */
    public static int id7f0a07dd = 2131363805;

    public static int id7f0a07fa = 2131363834;

    public static int id7f0a0813 = 2131363859;


}
