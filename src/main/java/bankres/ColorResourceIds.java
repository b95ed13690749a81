package bankres;

/**
 * Colour resource ids of the wallet pay unbind page, read by name.
 */
public final class ColorResourceIds {
    /**
     * Same resource as cardres.ColorIds.pageBackground; changing it changes both pages.
     */
    public static int pageBackground = com.vivo.pay.R.color.bindcard_page_background;
    public static int statusBar = com.vivo.pay.R.color.bankcard_status_bar_color;
    public static int callButtonFill = com.vivo.pay.R.color.bankcard_bind_button_fill_color;
    public static int callButtonText = com.vivo.pay.R.color.bankcard_button_text_color;
}
