package wallet.face.res;

/**
 * Layout resource ids.
 */
public final class Layouts {
    /**
     * Layout resource ids used when inflating views. Each value must match the id in the app's
     * resource table. The fields are not final and can be reassigned.
     */
    public static int layout_7f0d00ca = 2131558602;
    public static int layout_7f0d001d = 2131558429;
    public static int layout_7f0d0055 = 2131558485;
    public static int layout_7f0d0056 = 2131558486;
    public static int layout_7f0d0057 = 2131558487;
    public static int layout_7f0d0059 = 2131558489;
    public static int layout_7f0d0058 = 2131558488;
    public static int layout_7f0d005a = 2131558490;
    public static int layout_7f0d005b = 2131558491;
}
