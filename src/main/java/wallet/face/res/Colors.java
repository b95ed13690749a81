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

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int actionTextColor = com.vivo.pay.R.color.features_actionTextColor;
    public static int actionTextColorDark = com.vivo.pay.R.color.features_actionTextColorDark;
    public static int clickHighlight = com.vivo.pay.R.color.features_clickHighlight;
    public static int color_2 = com.vivo.pay.R.color.features_color_2;
    public static int itemPressedColor = com.vivo.pay.R.color.itemPressedColor;
}
