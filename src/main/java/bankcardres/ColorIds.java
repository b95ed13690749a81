package bankcardres;

/**
 * Colours of the fingerprint setting rows (FingerSettingItemView), read by name.
 */
public final class ColorIds {
    /**
     * Not final, so readers take the value at run time instead of inlining it.
     */
    public static int MAIN_TEXT_COLOR = com.vivo.pay.R.color.bankcard_text_color_primary;
    public static int SUB_TEXT_COLOR = com.vivo.pay.R.color.bankcard_finger_sub_text_color;
}
