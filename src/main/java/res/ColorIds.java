package res;

/**
 * Colour resource ids of the bank card sheets, read by name.
 */
public final class ColorIds {
    public static int buttonTextColor = com.vivo.pay.R.color.bindcard_resend_enabled;
    /**
     * The same resource as listBackgroundColor, so the changed background looks like the plain
     * one.
     */
    public static int listBackgroundChangedColor = com.vivo.pay.R.color.bindcard_list_background;
    public static int listBackgroundColor = com.vivo.pay.R.color.bindcard_list_background;
    /**
     * The same resource as pageColor, so the status bar matches the page.
     */
    public static int statusBarColor = com.vivo.pay.R.color.bindcard_page_background;
    public static int pageColor = com.vivo.pay.R.color.bindcard_page_background;
    public static int linkColor = com.vivo.pay.R.color.bankcard_link_color;
    public static int textColorPrimary = com.vivo.pay.R.color.bankcard_text_color_primary;
    public static int highlightColor = com.vivo.pay.R.color.bankcard_highlight_color;
    public static int dialogBackground = com.vivo.pay.R.color.bankcard_dialog_background;
}
