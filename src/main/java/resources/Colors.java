package resources;

/**
 * Colour resource ids of the bind card guide and the security scan tip, read by name.
 */
public final class Colors {
    /**
     * Status bar and navigation bar both take the page background colour,
     * bindcard_page_background.
     */
    public static int add_card_status_bar = com.vivo.pay.R.color.bindcard_page_background;
    public static int navigation_bar = com.vivo.pay.R.color.bindcard_page_background;
    public static int security_tip_background = com.vivo.pay.R.color.bindcard_security_tip_background;
    public static int security_tip_text = com.vivo.pay.R.color.bindcard_security_tip_text;
}
