package walletres;

/**
 * String resource ids of the safe keyboard (CusKeyboardView). The fields are not final, like the other
 * resource id tables of the app.
 */
public final class StringRes {
    /**
     * Content descriptions of the keys for accessibility; extraKeyDescription points at the hide
     * key's text.
     */
    public static int confirmKeyDescription = com.vivo.pay.R.string.wallet_keyboard_confirm_description;
    public static int deleteKeyDescription = com.vivo.pay.R.string.wallet_keyboard_delete_description;
    public static int extraKeyDescription = com.vivo.pay.R.string.wallet_keyboard_hide_description;
    public static int headerKeyDescription = com.vivo.pay.R.string.wallet_keyboard_header_description;
}
