package cardres;

/**
 * Colour resource ids of the bank card password page, read by name.
 */
public final class ColorIds {
    public static int pageBackground = com.vivo.pay.R.color.bindcard_page_background;
    /**
     * Shares one resource with titleTextColor, as tips and hint text share another; changing one
     * resource changes both fields.
     */
    public static int pwdInputColorSecondary = com.vivo.pay.R.color.bindcard_result_title_text;
    public static int pwdInputColorPrimary = com.vivo.pay.R.color.bindcard_pwd_input_border;
    public static int tipsTextColor = com.vivo.pay.R.color.bindcard_result_secondary_text;
    public static int hintTextColor = com.vivo.pay.R.color.bindcard_result_secondary_text;
    public static int titleTextColor = com.vivo.pay.R.color.bindcard_result_title_text;
    public static int errorTextColor = com.vivo.pay.R.color.bindcard_error_text;
}
