package walletres;

/**
 * Colour resource ids of the safe keyboard (CusKeyboardView). The fields are not final, like the other
 * resource id tables of the app.
 */
public final class ColorRes {
    /**
     * Not final, so callers read each id at run time; reassigning one changes the colour that
     * every later reader gets.
     */
    public static int confirmBackground = com.vivo.pay.R.color.wallet_keyboard_confirm_background;
    public static int confirmBackgroundPressed = com.vivo.pay.R.color.wallet_keyboard_confirm_background_pressed;
    public static int confirmText = com.vivo.pay.R.color.wallet_keyboard_confirm_text;
    public static int doubleZeroText = com.vivo.pay.R.color.wallet_keyboard_double_zero_text;
    public static int keyLabel = com.vivo.pay.R.color.wallet_keyboard_key_label;
    public static int keyShadow = com.vivo.pay.R.color.wallet_keyboard_key_shadow;
    public static int specialKeyBackground = com.vivo.pay.R.color.wallet_keyboard_special_key_background;
}
