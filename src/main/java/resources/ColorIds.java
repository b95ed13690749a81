package resources;

/**
 * Color resource ids of the bind-card result screen, read by name.
 */
public final class ColorIds {
    /**
     * title_text, secondary_text and button_fill name the same colours as several ColorResourceIds
     * fields; editing one resource changes them all.
     */
    public static int title_text = com.vivo.pay.R.color.bindcard_result_title_text;
    public static int status_bar_background = com.vivo.pay.R.color.bindcard_result_status_bar;
    public static int secondary_text = com.vivo.pay.R.color.bindcard_result_secondary_text;
    public static int button_fill = com.vivo.pay.R.color.bindcard_result_button_fill;
}
