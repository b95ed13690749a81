package wallet.face.res;

/**
 * Dimension resource ids.
 */
public final class Dimens {

    /**
     * Dimension resource ids. Each value must match the id in the app's resource table, or lookups
     * return the wrong size or fail. The fields are not final.
     */
    public static int dimen_7f070582 = 2131166594;
    public static int dimen_7f070164 = 2131165540;
    public static int dimen_7f0701c7 = 2131165639;
    public static int dimen_7f0701d1 = 2131165649;
    public static int dimen_7f0701d7 = 2131165655;
    public static int dimen_7f0701e0 = 2131165664;
    public static int dimen_7f0701db = 2131165659;
    public static int dimen_7f070580 = 2131166592;
    public static int dimen_7f070581 = 2131166593;
    public static int dimen_7f070583 = 2131166595;

    // Named dimensions of the NFC views, from the R that aapt generates.
    public static int dividerHeight = com.vivo.pay.R.dimen.divider_height;
}
