package walletres;

/**
 * Drawable resource ids of the safe keyboard (CusKeyboardView). The fields are not final, like the other
 * resource id tables of the app.
 */
public final class DrawableRes {
    public static int keyBackground = com.vivo.pay.R.drawable.wallet_keyboard_key_bg;
    /**
     * The small, medium and large confirm keys each have a pressed twin, so keep the three pairs
     * in step.
     */
    public static int confirmKeySmall = com.vivo.pay.R.drawable.wallet_keyboard_confirm_small;
    public static int confirmKeyMedium = com.vivo.pay.R.drawable.wallet_keyboard_confirm_medium;
    public static int confirmKeyLarge = com.vivo.pay.R.drawable.wallet_keyboard_confirm_large;
    public static int confirmKeySmallPressed = com.vivo.pay.R.drawable.wallet_keyboard_confirm_small_pressed;
    public static int confirmKeyMediumPressed = com.vivo.pay.R.drawable.wallet_keyboard_confirm_medium_pressed;
    public static int confirmKeyLargePressed = com.vivo.pay.R.drawable.wallet_keyboard_confirm_large_pressed;
    /**
     * Each icon has a large counterpart; the header also has a third drawable, headerIconVariant.
     */
    public static int extraKeyIcon = com.vivo.pay.R.drawable.wallet_keyboard_hide;
    public static int extraKeyIconLarge = com.vivo.pay.R.drawable.wallet_keyboard_hide_large;
    public static int headerIcon = com.vivo.pay.R.drawable.wallet_keyboard_header;
    public static int headerIconLarge = com.vivo.pay.R.drawable.wallet_keyboard_header_large;
    public static int headerIconVariant = com.vivo.pay.R.drawable.wallet_keyboard_header_variant;
}
