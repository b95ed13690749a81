package walletres;

/**
 * Dimension resource ids of the safe keyboard (CusKeyboardView). The fields are not final, like the other
 * resource id tables of the app.
 */
public final class DimenRes {
    /**
     * These are resource ids; they must be resolved through Resources to get pixels.
     */
    public static int confirmLineSpacing = com.vivo.pay.R.dimen.wallet_keyboard_confirm_line_spacing;
    public static int keyLabelTextSize = com.vivo.pay.R.dimen.wallet_keyboard_key_label_text_size;
}
