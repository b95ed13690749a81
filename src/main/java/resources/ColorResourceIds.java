package resources;

/**
 * Colour resource ids of the bank card screens, read by name.
 */
public final class ColorResourceIds {
    public static int bindButtonTextColor = com.vivo.pay.R.color.bankcard_bind_button_text_color;
    public static int bindButtonFillColor = com.vivo.pay.R.color.bankcard_bind_button_fill_color;
    public static int dividerColor = com.vivo.pay.R.color.bankcard_list_divider_color;
    public static int cardNoDotColor = com.vivo.pay.R.color.bankcard_card_no_dot_color;
    public static int statusBarColor = com.vivo.pay.R.color.bankcard_status_bar_color;
    public static int itemClickColor = com.vivo.pay.R.color.bankcard_item_click_color;
    public static int bankNameColor = com.vivo.pay.R.color.bankcard_bank_name_color;
    public static int buttonTextColor = com.vivo.pay.R.color.bankcard_button_text_color;
    public static int nameDefaultColor = com.vivo.pay.R.color.bankcard_name_default_color;
    public static int nameHighlightColor = com.vivo.pay.R.color.bankcard_name_highlight_color;
    public static int card_type2_color = com.vivo.pay.R.color.bankcard_card_type2_color;
    public static int card_type3_color = com.vivo.pay.R.color.bankcard_card_type3_color;
    public static int card_type4_color = com.vivo.pay.R.color.bankcard_card_type4_color;
    public static int card_type5_color = com.vivo.pay.R.color.bankcard_card_type5_color;
}
