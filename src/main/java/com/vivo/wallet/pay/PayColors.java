package com.vivo.wallet.pay;

/**
 * Colour resource ids that the pay code reads by name; plain ints, not final.
 */
public final class PayColors {
    /**
     * These are not constant expressions, so they cannot serve as switch case labels; branch on
     * them with if instead.
     */
    public static int amount_disabled = R.color.amount_disabled;
    public static int arrow_tint = R.color.arrow_tint;
    public static int changed_discount_text = R.color.changed_discount_text;
    public static int discount_text = R.color.discount_text;
    public static int item_pressed = R.color.item_pressed;
    public static int label_text = R.color.label_text;
    public static int nav_bar_color = R.color.nav_bar_color;
    public static int sub_tab_indicator_selected_color = R.color.sub_tab_indicator_selected_color;
    /**
     * system_black and white are this package's own colour resources, not android.R.color entries.
     */
    public static int system_black = R.color.system_black;
    public static int system_text_color = R.color.system_text_color;
    public static int system_text_color_secondary = R.color.system_text_color_secondary;
    public static int tag_text = R.color.tag_text;
    public static int text_color_gray = R.color.text_color_gray;
    public static int warning_text_color = R.color.warning_text_color;
    public static int white = R.color.white;
}
