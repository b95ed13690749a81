package wallet.face.res;

/**
 * Color resource ids.
 */
public final class Colors {
    /**
     * Color resource ids. Each value must match the app's resource table.
     */
    public static int color_7f0600d7 = 2131099863;
    public static int color_7f060189 = 2131100041;
    public static int color_7f0604cf = 2131100879;
    public static int color_7f0604d1 = 2131100881;

    // Named colours of the NFC views, from the R that aapt generates.
    public static int backgroundColor = com.vivo.pay.R.color.nfc_card_list_background;
}
